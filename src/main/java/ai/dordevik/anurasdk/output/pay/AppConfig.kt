package ai.dordevik.anurasdk.output.pay

import ai.dordevik.anurasdk.output.coroutines.AppScope
import ai.dordevik.anurasdk.output.userflow.emitUser
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The user's account state as the billing SDK reports it, for the screens to follow. */
object AppConfig {

    /** The billing SDK's current user; re-queried whenever a payment-capable screen resumes. */
    val userFlow: StateFlow<User?> get() = PaySdk.getUserFlow()

    /** Whether the user is VIP, derived from each [userFlow] value by VipStatusEmitter. */
    val vipStatus = MutableSharedFlow<Boolean>(replay = 1)

    /** Each new user record saves the pending face-measurement results again (AppInitializer). */
    val resultConfig: Flow<User?> get() = userFlow

    init {
        AppScope.launch { userFlow.collect(VipStatusEmitter) }
    }

    /** Queries the user again, so every follower gets the current account state. */
    suspend fun refresh() {
        coroutineScope { emitUser() }
    }
}
