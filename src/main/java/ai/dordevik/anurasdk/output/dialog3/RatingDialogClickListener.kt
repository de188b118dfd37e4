package ai.dordevik.anurasdk.output.dialog3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * The buttons of [RatingDialog]: [which] 0 "rate now" opens the app's page in the app store, 1
 * "later" only closes the dialog.
 */
class RatingDialogClickListener(private val dialog: RatingDialog, private val which: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (which == 0) {
            val context = dialog.requireContext()
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                // No app store on the device: nothing to open.
            }
        }
        dialog.dismissAllowingStateLoss()
    }
}
