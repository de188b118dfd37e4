package ai.dordevik.anurasdk.output.pay

import ai.dordevik.anurasdk.output.coroutines.AppScope
import ai.dordevik.anurasdk.output.userflow.emitUser
import android.app.Activity
import com.jywell.phonelogin.PhoneLoginHelper
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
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

    /** Whether the user has signed in through the phone-login SDK in this run. */
    val loginState = MutableStateFlow(false)

    fun isLoggedIn(): Boolean = loginState.value

    /**
     * Opens the phone-login page; [onShown] runs once it shows, [onSuccess] after a sign-in.
     * [kind] is passed on to the SDK.
     */
    fun startLogin(activity: Activity, onSuccess: () -> Unit, onShown: () -> Unit, kind: Int) {
        PhoneLoginHelper.startLogin(activity, {
            loginState.value = true
            onSuccess()
        }, onShown, kind)
    }

    init {
        AppScope.launch { userFlow.collect(VipStatusEmitter) }
    }

    /** Queries the user again, so every follower gets the current account state. */
    suspend fun refresh() {
        coroutineScope { emitUser() }
    }
}
