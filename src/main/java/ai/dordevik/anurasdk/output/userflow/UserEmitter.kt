package ai.dordevik.anurasdk.output.userflow

import ai.dordevik.anurasdk.output.pay.AppConfig
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.emitUser() {
    // Only read; the queried user goes to PaySdk's own user flow
    AppConfig.userFlow
    // The query finishes before emit, so collectors receive the newly fetched user.
    val user = PaySdk.queryUser()
    PaySdk.getUserFlow().emit(user)
}
