package ai.dordevik.anurasdk.output.common

/** Runs [action] when posted to a Handler; [variant] only tells the places that use it apart. */
class MainThreadRunnable(val variant: Int, val action: () -> Any?) : Runnable {
    override fun run() {
        action()
    }
}
