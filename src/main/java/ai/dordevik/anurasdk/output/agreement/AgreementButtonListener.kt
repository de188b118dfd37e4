package ai.dordevik.anurasdk.output.agreement

import android.view.View

/**
 * The two buttons of [UserAgreementDialog]: [which] 0 is "agree" (the dialog closes, then the
 * agree callback runs), 1 is "disagree" (the disagree callback runs).
 */
class AgreementButtonListener(
    private val dialog: UserAgreementDialog,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (which == 0) {
            dialog.dismissAllowingStateLoss()
            dialog.agreeCallback?.invoke()
        } else {
            dialog.disagreeCallback?.invoke()
        }
    }
}
