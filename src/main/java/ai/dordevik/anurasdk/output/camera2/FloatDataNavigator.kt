package ai.dordevik.anurasdk.output.camera2

import ai.dordevik.anurasdk.output.login.LoginFlowCoroutine
import ai.dordevik.anurasdk.output.pay.AppConfig
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch

/**
 * Opens the sign-in page for a screen; [source] tags where it was asked for. After a sign-in the
 * user is queried again and [onLogin] runs (LoginFlowCoroutine), e.g. to continue a payment.
 */
object FloatDataNavigator {
    fun navigate(fragment: Fragment, source: String, onLogin: (() -> Any?)?) {
        Analytics.logEvent("event_login_arouse", mapOf("source" to source, "isVip" to PaySdk.isVip().toString()))
        AppConfig.startLogin(fragment.requireActivity(), {
            fragment.lifecycleScope.launch { LoginFlowCoroutine(onLogin?.let { { it(); Unit } }).invoke() }
        }, {}, 4)
    }
}
