package ai.dordevik.anurasdk.output.camera2

import ai.dordevik.anurasdk.output.bloodocr.MeasureType
import android.content.Context
import android.content.Intent
import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureSugarScanActivity

/** Opens the monitor/meter photo scan for [type]; the scan screen reads `extra_measure_type`. */
object MeasureNavigator {
    fun start(context: Context, type: MeasureType) {
        context.startActivity(
            Intent(context, BloodPressureSugarScanActivity::class.java)
                .putExtra("extra_measure_type", type.ordinal)
        )
    }
}
