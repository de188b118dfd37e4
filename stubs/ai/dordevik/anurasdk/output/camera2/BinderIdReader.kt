// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.camera2

import android.os.IBinder
import android.os.Parcel

object BinderIdReader {
    /** Calls transaction [code] of [descriptor] on [binder] and reads the string it returns. */
    fun read(binder: IBinder?, descriptor: String, code: Int): String? {
        if (binder == null) return null
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(descriptor)
            binder.transact(code, data, reply, 0)
            reply.readException()
            reply.readString()
        } catch (e: Exception) {
            null
        } finally {
            reply.recycle()
            data.recycle()
        }
    }
}
