package ai.dordevik.anurasdk.output.camera2

import android.os.SystemClock
import android.view.View

/** Drops a second click on the same view within [INTERVAL_MS]. */
object ClickGuard {
    private const val INTERVAL_MS = 500L
    private var lastView: View? = null
    private var lastTime = 0L

    fun isFastClick(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = view === lastView && now - lastTime < INTERVAL_MS
        lastView = view
        lastTime = now
        return fast
    }
}
