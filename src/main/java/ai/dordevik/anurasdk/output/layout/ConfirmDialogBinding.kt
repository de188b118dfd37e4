package ai.dordevik.anurasdk.output.layout

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of pay_layout_confirm_dialog (dialog4.CancelDialog), bound by
 * bloodoxygen.BloodOxygenFunction's last branch: confirm_cancel_btn, confirm_message,
 * confirm_ok_btn and the divider divide1.
 */
class ConfirmDialogBinding(
    val rootView: ConstraintLayout,
    val cancelText: TextView,
    val messageText: TextView,
    val confirmText: TextView,
    val divider: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
