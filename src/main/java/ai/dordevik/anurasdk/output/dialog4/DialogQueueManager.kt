package ai.dordevik.anurasdk.output.dialog4

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Shows the main screen's queued dialogs one at a time: the next request runs only after the
 * dialog the previous one showed has closed. A request whose action shows nothing is skipped.
 */
class DialogQueueManager(private val activity: FragmentActivity) {

    private val pending = ArrayList<DialogRequest>()
    private val handler = Handler(Looper.getMainLooper())
    private var showingTag: String? = null
    private var scheduled = false

    init {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    if (showingTag != null && f.tag == showingTag) {
                        showingTag = null
                        schedule()
                    }
                }
            },
            false
        )
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && pending.isNotEmpty()) schedule()
        })
    }

    fun enqueue(request: DialogRequest) {
        pending.add(request)
        schedule()
    }

    // Runs on the next main-loop pass, so requests enqueued together are ordered by priority.
    private fun schedule() {
        if (scheduled || showingTag != null) return
        scheduled = true
        handler.post {
            scheduled = false
            showNext()
        }
    }

    private fun showNext() {
        while (showingTag == null && pending.isNotEmpty()) {
            if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return
            val next = pending.minByOrNull { it.priority }!!
            pending.remove(next)
            if (next.action() == true) {
                showingTag = next.tag
            }
        }
    }
}
