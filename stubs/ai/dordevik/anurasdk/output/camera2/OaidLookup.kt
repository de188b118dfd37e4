// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.camera2

import android.content.Context

object OaidLookup {
    class Result(val oaid: String?)

    /** The vendor's id answer; null as no vendor service answers here. */
    fun query(context: Context): Result? = null
}
