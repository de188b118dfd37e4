/*
 * On confirm, reads the wheel's current blood sugar entry, hands it to valueUpdater as an Int plus
 * a float, then dismisses the sheet.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.view.View
import com.contrarywind.view.WheelView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/** 确认点击监听器 */
class ConfirmClickListener(
    private val valueUpdater: ValueUpdater,
    private val dialog: BottomSheetDialog,
    private val useMmol: Ref.BooleanRef,
    private val mmolValues: List<Float>,
    private val wheelView: WheelView,
    private val mgValues: List<Int>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val m = BloodScanFragment.selectedBloodSugarValue(useMmol, mmolValues, wheelView, mgValues)
        // The float is the mmol entry itself, or the mg entry divided by 18; for example, 108
        // gives 6.0.
        val f =
            if (useMmol.element) mmolValues[wheelView.currentItem].toFloat() else (mgValues[wheelView.currentItem].toFloat() / 18.0f)
        valueUpdater(m, f)
        dialog.dismiss()
    }

}
