// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.vendor

import android.content.Context

class CustomerServiceBinding(val kind: Int) {
    companion object {
        /** Whether the vendor's id service exists on this device; it never does here. */
        fun isSupported(context: Context): Boolean = false
    }
}
