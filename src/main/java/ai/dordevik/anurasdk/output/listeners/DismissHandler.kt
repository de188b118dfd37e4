package ai.dordevik.anurasdk.output.listeners

import android.content.DialogInterface
import com.tools.pay.PayManager

class DismissHandler(
    val eventType: Int,
    val payload: Any?
) : DialogInterface.OnDismissListener {

    /**
     * Every event type other than 0 goes to the pay dialog helper.
     */
    override fun onDismiss(dialog: DialogInterface) {
        when (eventType) {
            // Event type 0 was PermissionX's own dialog-dismiss lambda (clearing its builder's
            // current dialog), merged in here; it is left to that library.
            0 -> Unit
            else -> handlePayDialogDismiss(dialog)
        }
    }

    private fun handlePayDialogDismiss(
        dialog: DialogInterface
    ) {
        PayManager.PayDialogHelper
            .onDialogDismiss(payload as PayManager, dialog)
    }
}
