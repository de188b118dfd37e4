// Stand-in for internals of the phone-number login SDK (proprietary, not available): its set-up
// values and log; nobody signs in here.
package ai.dordevik.anurasdk.output.phonelogin

/** The app's identity as the login SDK is set up with it. */
class PhoneLoginConfig(
    val versionCode: Int,
    val packageName: String,
    val versionName: String,
    val token: String,
    val region: String,
)

/** The login page's look; the defaults. */
class PhoneLoginUiConfig

/** Login results; none arrive here. */
class PhoneLoginListener
