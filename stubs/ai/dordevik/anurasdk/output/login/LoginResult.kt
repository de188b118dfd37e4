// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.login

/** The outcome of one id (UAID) request: its result code or message. */
class LoginResult(val code: String)
