/*
 * Handles clicks in CustomerServiceDialog; the action code fixed at construction picks the
 * behaviour, and dialling reads the dialog's context and phone back from it.
 */
package ai.dordevik.anurasdk.output.dialog

import android.content.Intent
import android.net.Uri
import android.view.View

class ActionClickListener(private val dialog: CustomerServiceDialog, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 dials the service number, any other action closes the dialog
        when (action) {
            0 -> {
                val context = dialog.dialogContext
                val phone = dialog.phone
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; it places no
                    // call.
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:$phone")
                    intent.data = data
                    // If starting the activity throws, for example because nothing handles the
                    // intent, the catch swallows it: the click then does nothing and the dialog
                    // stays open.
                    context.startActivity(intent)
                }catch (e: Exception){
                }
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
