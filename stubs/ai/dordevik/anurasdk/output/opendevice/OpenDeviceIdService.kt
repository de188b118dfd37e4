// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.opendevice

import android.os.IBinder

/** The vendor's open device id service, local or behind a binder. */
interface OpenDeviceIdService

/** A remote open device id service reached through [remote]. */
class ProxyBinder : OpenDeviceIdService {
    lateinit var remote: IBinder
}
