// Stand-in for the page-tracking SDK (proprietary, not available): it is registered as the code
// shows, and records nothing.
package ai.dordevik.anurasdk.output.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The tracker's set-up: the application, its context and the handler events go to. */
object Tracker {
    var application: Application? = null
    var context: TrackerContext? = null
    var handler: Any? = null
}

class TrackerContext {
    var application: Application? = null
}

/** Page callbacks the tracker registers with the application. */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = ActivityTracker()

        fun getInstance(): ActivityTracker = instance
    }
}
