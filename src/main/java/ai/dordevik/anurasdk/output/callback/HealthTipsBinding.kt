package ai.dordevik.anurasdk.output.callback

/** The phone-login SDK's page callback (PhoneLoginHelper.plCallback): a tap on a login option. */
interface HealthTipsBinding {
    fun onLoginClick(type: String)
}
