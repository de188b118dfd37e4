package ai.dordevik.anurasdk.output.dialog3

import ai.dordevik.anurasdk.output.login.LoginFlowCoroutine
import ai.dordevik.anurasdk.output.pay.AppConfig

import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

/**
 * The buttons of [LoginDialog]: [which] 1 "log in now" closes the dialog and opens the sign-in
 * page, and after a sign-in reads the account again; 0 "got it" and 2 "later" only close it.
 */
class LoginDialogClickListener(private val dialog: LoginDialog, private val which: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (which == 1) {
            val activity = dialog.requireActivity()
            AppConfig.startLogin(activity, {
                activity.lifecycleScope.launch { LoginFlowCoroutine(null).invoke() }
            }, {}, 4)
        }
        dialog.dismissAllowingStateLoss()
    }
}
