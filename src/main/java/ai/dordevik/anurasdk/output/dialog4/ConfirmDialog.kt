package ai.dordevik.anurasdk.output.dialog4

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.midator.pulse.R

/**
 * A message with a confirm button (pay_layout_confirm_dialog). [variant] 0 is a question whose
 * cancel button shows once [setCancelText] labels it; 1 is a notice with the confirm button only.
 * A button press closes the dialog while [cancelable] holds, then runs the button's action.
 */
open class ConfirmDialog(context: Context, val variant: Int) : Dialog(context, R.style.dialog_style) {

    @get:JvmName("isButtonDismissing")
    @set:JvmName("setButtonDismissing")
    var cancelable = true

    val contentView: TextView?
    val confirmView: TextView?
    val cancelView: TextView?
    private val divider: View?

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.pay_layout_confirm_dialog, null, false)
        contentView = root.findViewById(R.id.confirm_message)
        confirmView = root.findViewById(R.id.confirm_ok_btn)
        cancelView = root.findViewById(R.id.confirm_cancel_btn)
        divider = root.findViewById(R.id.divide1)
        cancelView?.visibility = View.GONE
        confirmView?.setOnClickListener { if (cancelable) dismiss() }
        setContentView(root)
    }

    fun setMessage(resId: Int) {
        contentView?.setText(resId)
        contentView?.visibility = View.VISIBLE
    }

    fun setPositiveButton(resId: Int, listener: View.OnClickListener) {
        confirmView?.setText(resId)
        confirmView?.setOnClickListener { view ->
            if (cancelable) dismiss()
            listener.onClick(view)
        }
    }

    companion object {
        /** Labels the cancel button of [dialog] and shows it; pressing it closes the dialog. */
        fun setCancelText(dialog: ConfirmDialog, resId: Int) {
            val cancel = dialog.cancelView ?: return
            cancel.setText(resId)
            cancel.visibility = View.VISIBLE
            cancel.setOnClickListener { if (dialog.cancelable) dialog.dismiss() }
        }
    }
}
