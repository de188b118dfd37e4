/*
 * When the bottom sheet dialog is shown, makes its Material sheet container transparent and
 * unclipped. It then posts PreviewFadeTask op 1 to the fragment's root layout.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    val sheet: BottomSheetDialog,
    val host: BloodScanFragment
) : DialogInterface.OnShowListener {
    
    override fun onShow(dialog: DialogInterface?) {
        val bottomSheet = sheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // If the container is not found, styling is skipped, but the post still runs.
        bottomSheet?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
            it.clipToOutline = false
        }
        // binding!! throws if the fragment's view binding is null when the sheet is shown.
        host.binding!!.rootLayout.post(PreviewFadeTask(host, 1))
    }
}
