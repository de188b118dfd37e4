package ai.dordevik.anurasdk.output.user

/**
 * The signed-in user as the measurement flows see it. Sign-in is a stand-in that never signs
 * anyone in, so the network user id stays blank.
 */
class UserState {
    /** Id of the signed-in network (phone-login) user; blank while signed out. */
    var networkUserId: String = ""
}
