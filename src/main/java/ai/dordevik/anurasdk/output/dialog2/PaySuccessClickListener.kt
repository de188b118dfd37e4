package ai.dordevik.anurasdk.output.dialog2

import android.view.View

/**
 * The privilege rows of [PaySuccessGuideDialog] ([which] 0 paid, 1 delay, 2 limit): each only
 * acknowledges the new membership and closes the dialog.
 */
class PaySuccessClickListener(private val dialog: PaySuccessGuideDialog, private val which: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismissAllowingStateLoss()
    }
}
