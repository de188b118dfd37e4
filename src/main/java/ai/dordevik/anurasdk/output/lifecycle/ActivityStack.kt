package ai.dordevik.anurasdk.output.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The app's live activities, oldest first, kept by [callbacks] once registered with the app. */
object ActivityStack {
    /** Whether [callbacks] has been registered; AppInitializer registers it once. */
    var registered = false

    val activities = ArrayList<Activity>()

    val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
