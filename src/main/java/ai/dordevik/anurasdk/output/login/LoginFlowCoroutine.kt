/*
 * After login, this queries the user through PaySdk and runs MembershipChecker.freeTest in the
 * caller's context. It then switches to the main thread for LoginSuccessAction.
 */
package ai.dordevik.anurasdk.output.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ai.dordevik.anurasdk.output.membership.MembershipChecker

import com.tools.pay.PaySdk

/**
 * Login flow coroutine handler
 */
class LoginFlowCoroutine(
    private val callback: (() -> Unit)?
) {
    suspend fun invoke() {
        PaySdk.queryUser()
        MembershipChecker.freeTest()
        // The toast and the callback run on the main thread.
        withContext(Dispatchers.Main) {
            LoginSuccessAction(callback).invoke()
        }
    }
}
