/*
 * Keeps a shared right-to-left flag current by re-reading the application context's layout
 * direction each time the observed lifecycle resumes.
 */
package ai.dordevik.anurasdk.output.main

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ai.dordevik.anurasdk.output.startup.AppInitializer
import com.midator.pulse.PulseApplication

/** Records on resume whether the layout direction is right-to-left. */
class LayoutDirectionObserver : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // Reading on every resume picks up a direction change made while paused.
        PulseApplication.isRtl =
            AppInitializer.getAppContext().resources.configuration.layoutDirection ==
                View.LAYOUT_DIRECTION_RTL
    }
}
