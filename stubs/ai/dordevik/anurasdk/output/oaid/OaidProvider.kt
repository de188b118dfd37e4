// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.oaid

import android.content.Context

/** Reads the device's OAID and hands it to [OaidCallback.dispatchOaid] (null when unavailable). */
interface OaidProvider {
    fun fetchDeviceId(context: Context, dispatcher: OaidCallback)
}

/** Receives an OAID read; null when none could be read. */
interface OaidCallback {
    fun dispatchOaid(oaid: String?)
}
