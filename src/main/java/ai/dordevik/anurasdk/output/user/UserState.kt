package ai.dordevik.anurasdk.output.user

import ai.dordevik.anurasdk.output.pay.AppConfig
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user as the measurement flows see it. Sign-in is a stand-in that never signs
 * anyone in, so the network user id stays blank.
 */
class UserState {
    /** Id of the signed-in network (phone-login) user; blank while signed out. */
    var networkUserId: String = ""

    /** Whether a user is signed in (the sign-in state the app keeps in AppConfig). */
    val loggedIn: StateFlow<Boolean> get() = AppConfig.loginState

    /** The id a measurement is started under: the network user's. */
    val userId: String get() = networkUserId
}
