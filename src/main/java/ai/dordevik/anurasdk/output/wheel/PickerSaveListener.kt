package ai.dordevik.anurasdk.output.wheel

import android.app.Dialog
import android.view.View
import com.contrarywind.view.WheelView

/** Save button of a number picker: hands on the value at the wheel's position (list starts at [min]) and closes. */
class PickerSaveListener(
    val onPicked: (Int) -> Unit,
    val min: Int,
    val wheel: WheelView,
    val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        onPicked(min + wheel.currentItem)
        dialog.dismiss()
    }
}
