// Stand-in for image-library internals R8 merged into the purchase launcher object (a bitmap pool
// and a reference cleaner; not app code): plain defaults.
package ai.dordevik.anurasdk.output.cleaner

/** Runs when a tracked object has been collected; nothing to release here. */
class EvictionHandler(val kind: Int) : Runnable {
    override fun run() {}
}
