package ai.dordevik.anurasdk.output.viewmodel

import ai.dordevik.anurasdk.output.pay.AppConfig
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The settings screen's account deletion, run in the settings view model's scope: the account is
 * signed out and the account state is queried again. No server call for deleting an account is
 * named anywhere in the app.
 */
class SettingsViewModelRefreshAction(
    private val kind: Int,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PaySdk.logout()
        AppConfig.loginState.value = false
        AppConfig.refresh()
    }
}
