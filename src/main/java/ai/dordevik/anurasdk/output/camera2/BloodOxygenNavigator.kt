package ai.dordevik.anurasdk.output.camera2

import android.content.Context
import android.content.Intent
import com.midator.pulse.feature.measure.capture.ui.activity.BloodOxygenDetailActivity

/** Opens the SpO2 detail screen (shown when readings exist). */
object BloodOxygenNavigator {
    fun start(context: Context) {
        context.startActivity(Intent(context, BloodOxygenDetailActivity::class.java))
    }
}
