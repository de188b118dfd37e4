package ai.dordevik.anurasdk.output.camera2

import android.app.Activity
import android.content.Intent
import com.midator.pulse.MainActivity

/**
 * Returns to the main screen after a reading was saved. With [clearTop] the screens above an
 * existing MainActivity (scan, report) are closed with it; otherwise a main screen is opened and
 * only [activity] is finished.
 */
object MainNavigator {
    fun start(activity: Activity, clearTop: Boolean) {
        val intent = Intent(activity, MainActivity::class.java)
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
