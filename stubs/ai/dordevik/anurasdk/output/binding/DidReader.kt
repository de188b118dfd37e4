// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.binding

import android.os.RemoteException

interface DidReader {
    @Throws(RemoteException::class)
    fun getOaidFromRemote(obj: Any?): Any?
}
