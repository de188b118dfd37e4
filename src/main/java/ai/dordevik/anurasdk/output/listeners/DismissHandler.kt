package ai.dordevik.anurasdk.output.listeners

import android.content.DialogInterface
import com.tools.pay.PayManager

class DismissHandler(
    val eventType: Int,
    val payload: Any?
) : DialogInterface.OnDismissListener {

    /**
     * Event type 0 is a task dialog. Every other value goes to the pay dialog helper.
     */
    override fun onDismiss(dialog: DialogInterface) {
        when (eventType) {
            0 -> handleTaskDialogDismiss()
            else -> handlePayDialogDismiss(dialog)
        }
    }

    /**
     * Clears the builder's reference, so it no longer holds the dismissed dialog.
     */
    private fun handleTaskDialogDismiss() {
        (payload as TaskBuilder).currentDialog = null
    }

    private fun handlePayDialogDismiss(
        dialog: DialogInterface
    ) {
        PayManager.PayDialogHelper
            .onDialogDismiss(payload as PayManager, dialog)
    }
}
