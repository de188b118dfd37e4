/*
 * Handles the close and save buttons of the blood oxygen report screen, chosen by kind: 0 finishes
 * the activity and any other value saves. Saving logs an analytics event and reads SpO2 and time
 * from the intent. It then maps SpO2 to a level label and inserts a record on the IO dispatcher.
 * After that it switches to the main thread to show the outcome and, on success, navigates on and
 * closes the screen.
 */
package ai.dordevik.anurasdk.output.measurereport

import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.BloodOxygenNavigator
import ai.dordevik.anurasdk.output.dao.DatabaseHolder

import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.midator.pulse.R
import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.feature.measure.capture.ui.activity.BloodOxygenReportActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BloodOxygenReportClickListener(
    private val activity: BloodOxygenReportActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Close button
            0 -> activity.finish()
            // Save button: store the measurement, then report the result on the main thread
            else -> {
                Analytics.logEvent("event_bo_measure_csave_button_click", null)
                // If the intent has no extras, the reading falls back to 95 percent and the
                // current time, so a save still records a value.
                val spo2 = activity.intent.getIntExtra("extra_spo2", 95)
                val measureTime = activity.intent.getLongExtra(
                    "extra_measure_time",
                    System.currentTimeMillis()
                )
                val level = activity.getOxygenLevelLabel(
                    when {
                        spo2 >= 95 -> 0
                        spo2 >= 91 -> 1
                        spo2 >= 80 -> 2
                        else -> 3
                    }
                )
                val entity = BloodOxygen(
                    valuePercent = spo2,
                    status = level,
                    createTime = measureTime
                )
                // The insert runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed before it finishes.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        DatabaseHolder.insertBloodOxygen(entity)
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show()
                        }
                        // Returning here skips the success toast, the navigation and the finish,
                        // so the report stays open after a failed save.
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.report_save),
                            Toast.LENGTH_SHORT
                        ).show()
                        BloodOxygenNavigator.start(activity)
                        activity.finish()
                    }
                }
            }
        }
    }
}
