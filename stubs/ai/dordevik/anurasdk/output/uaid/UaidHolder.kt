// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.uaid

import ai.dordevik.anurasdk.output.login.LoginResult

/** Keeps the latest UAID result. */
class UaidHolder {
    var latest: LoginResult? = null
        private set

    fun submit(result: LoginResult) {
        latest = result
    }

    companion object {
        val instance = UaidHolder()
    }
}
