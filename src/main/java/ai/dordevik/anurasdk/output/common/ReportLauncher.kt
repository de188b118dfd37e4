package ai.dordevik.anurasdk.output.common

import android.content.Context
import android.content.Intent
import com.midator.pulse.feature.measure.capture.ui.activity.BloodOxygenReportActivity

/** Opens the SpO2 report for a reading: after a measurement, or from the manual-add sheet. */
object ReportLauncher {
    fun startBloodOxygenReport(context: Context, spo2: Int, measureTime: Long) {
        context.startActivity(
            Intent(context, BloodOxygenReportActivity::class.java)
                .putExtra("extra_spo2", spo2)
                .putExtra("extra_measure_time", measureTime)
        )
    }
}
