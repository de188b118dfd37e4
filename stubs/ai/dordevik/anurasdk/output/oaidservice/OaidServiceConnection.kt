// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.oaidservice

import ai.dordevik.anurasdk.output.camera2.BinderIdReader
import ai.dordevik.anurasdk.output.oaid.OaidCallback
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/** Reads the id from the vendor's id service once connected and hands it to [callback]. */
class OaidServiceConnection(private val kind: Int, private val callback: OaidCallback) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        callback.dispatchOaid(BinderIdReader.read(service, "com.zui.deviceidservice.IDeviceidInterface", 1))
    }

    override fun onServiceDisconnected(name: ComponentName?) {}
}
