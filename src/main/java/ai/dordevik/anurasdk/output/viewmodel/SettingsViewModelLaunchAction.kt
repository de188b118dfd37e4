package ai.dordevik.anurasdk.output.viewmodel

import ai.dordevik.anurasdk.output.pay.AppConfig
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The settings screen's logout, run in the settings view model's scope: the sign-in ends and the
 * account state is queried again, so every screen shows the signed-out user.
 */
class SettingsViewModelLaunchAction(
    private val kind: Int,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PaySdk.logout()
        AppConfig.loginState.value = false
        AppConfig.refresh()
    }
}
