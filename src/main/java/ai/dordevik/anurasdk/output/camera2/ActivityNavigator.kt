/*
 * Starts the back-camera pulse measurement screen from the activity passed in.
 */
package ai.dordevik.anurasdk.output.camera2

import android.app.Activity
import android.content.Intent
import com.midator.pulse.feature.measure.back.ui.activity.MeasurePulseActivity

/** Opens the fingertip pulse measurement (back camera). */
object ActivityNavigator {
    /**
     * No extras or flags are added, and the calling activity is not finished.
     */
    fun start(activity: Activity) {
        activity.startActivity(Intent(activity, MeasurePulseActivity::class.java))
    }
}
