// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.oaid

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.BlockingQueue

/** Hands the binder of a connected id service to [queue]. */
class QueueServiceConnection(private val queue: BlockingQueue<IBinder>, private val kind: Int) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        if (service != null) queue.offer(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {}
}
