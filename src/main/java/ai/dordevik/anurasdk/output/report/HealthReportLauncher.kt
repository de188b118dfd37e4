/*
 * Loads the first pulse record off the main thread. If a record exists and the activity is still
 * alive, its fields are packed into the arguments of a new HealthReportFragment, which replaces
 * whatever is in the container. The function must be called from a coroutine.
 */
package ai.dordevik.anurasdk.output.report

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ai.dordevik.anurasdk.output.pulse.PulseRepository
import android.os.Bundle
import com.midator.pulse.R
import com.midator.pulse.feature.measure.back.ui.activity.HealthReportActivity
import com.midator.pulse.feature.measure.back.ui.fragment.HealthReportFragment

/**
 * 在 IO 线程取第一条 pulse 数据，创建并切换到 HealthReportFragment
 */
class HealthReportLauncher(private val activity: HealthReportActivity) {

    suspend fun loadFirstPulse() {
        val pulse = withContext(Dispatchers.IO) {
            // firstOrNull turns an empty result into null, and null skips the fragment switch.
            PulseRepository.loadPulses(1).firstOrNull()
        }
        // The isFinishing check stops a transaction from being started on an activity that is
        // being torn down.
        if (pulse != null && !activity.isFinishing) {
            val fragment = HealthReportFragment().apply {
                arguments = Bundle().apply {
                    putLong("arg_pulse_id", pulse.id)
                    putInt("arg_pulse_value", pulse.pulse)
                    putInt("arg_hrv", pulse.hrv)
                    putFloat("arg_sdnn", pulse.sdnn)
                    putFloat("arg_rmssd", pulse.rmssd)
                    putFloat("arg_stress", pulse.stressIndex)
                    putIntArray("arg_pulse_list", pulse.pulseList.toIntArray())
                    putLong("arg_create_time", pulse.createTime)
                }
            }
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
        }
    }
}
