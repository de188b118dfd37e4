package ai.dordevik.anurasdk.output.lifecycle

import ai.dordevik.anurasdk.output.dialog2.GuideLoginDialog
import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered while GuideLoginDialog is open: keeps the activities opened meanwhile (the sign-in
 * pages) in the dialog's activityStack, newest on top, until each is destroyed.
 */
class LoginActivityCallbacks(private val dialog: GuideLoginDialog) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        dialog.activityStack.push(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        dialog.activityStack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
