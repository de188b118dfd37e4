package ai.dordevik.anurasdk.output.bloodoxygen

import android.content.Context
import android.content.Intent
import com.midator.pulse.feature.bloodoxygen.ui.activity.BloodOxygenMeasureActivity

/** Opens the finger-on-camera SpO2 measurement (shown when no reading exists yet). */
object BloodOxygenMeasureNavigator {
    fun start(context: Context) {
        context.startActivity(Intent(context, BloodOxygenMeasureActivity::class.java))
    }
}
