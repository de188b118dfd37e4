// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.oaid

import android.content.Context
import android.os.IBinder
import android.util.Pair

interface OaidFetcher {
    fun fetchOaid(context: Context, callback: OaidCallback)
    fun toInterface(binder: IBinder?): Any?
    fun queryIds(service: Any?): Pair<String?, Boolean>?
}
