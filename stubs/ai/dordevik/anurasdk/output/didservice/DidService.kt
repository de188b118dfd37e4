// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.didservice

import android.os.IBinder

/** A vendor device-id service, local or behind a binder. */
interface DidService

/** A remote device-id service reached through [remote]. */
class DidServiceProxy : DidService {
    lateinit var remote: IBinder
}
