// Stand-in for image-library internals R8 merged into the purchase launcher object (a bitmap pool
// and a reference cleaner; not app code): plain defaults.
package ai.dordevik.anurasdk.output.deviceid2

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue
import java.util.Collections

/** Collected objects' references arrive on [captureQueue]; [references] keeps them reachable. */
class CleanerRegistry {
    val captureQueue = ReferenceQueue<Any>()
    val references: MutableSet<CleanupReference> = Collections.synchronizedSet(HashSet())
}

/** Runs [action] once [referent] has been collected. */
class CleanupReference(
    referent: Any,
    queue: ReferenceQueue<Any>,
    val references: MutableSet<CleanupReference>,
    val action: Runnable,
) : PhantomReference<Any>(referent, queue)

/** Drains [queue], running and dropping each collected reference's action. */
class CleanerTask(private val queue: ReferenceQueue<Any>, private val references: MutableSet<CleanupReference>) : Runnable {
    override fun run() {
        while (!references.isEmpty()) {
            val ref = try { queue.remove() as CleanupReference } catch (e: InterruptedException) { return }
            if (references.remove(ref)) ref.action.run()
        }
    }
}
