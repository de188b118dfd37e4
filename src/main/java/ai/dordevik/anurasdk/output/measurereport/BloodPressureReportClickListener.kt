/*
 * Handles the close and save buttons of the blood pressure report screen: kind 0 finishes the
 * activity and any other kind saves. Saving reads systolic, diastolic and time from the intent and
 * classifies them with the activity's level function. It then inserts the record on the IO
 * dispatcher and shows the outcome on the main thread.
 */
package ai.dordevik.anurasdk.output.measurereport

import ai.dordevik.anurasdk.output.camera2.MainNavigator
import ai.dordevik.anurasdk.output.dao.DatabaseHolder

import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureReportActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BloodPressureReportClickListener(
    private val activity: BloodPressureReportActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Close button
            0 -> activity.finish()
            // Save button: store the measurement, then report the result on the main thread
            else -> {
                // When the intent carries no reading, the defaults of 120 over 80 and the current
                // time apply.
                val systolic = activity.intent.getIntExtra("extra_systolic", 120)
                val diastolic = activity.intent.getIntExtra("extra_diastolic", 80)
                val measureTime = activity.intent.getLongExtra(
                    "extra_measure_time",
                    System.currentTimeMillis()
                )
                // Both numbers go to the activity's shared level function, and the index it
                // returns is turned into the stored status label.
                val levelIndex = BloodPressureReportActivity.getBloodPressureLevel(systolic, diastolic)
                val level = activity.getLevelLabel(levelIndex)
                val record = BloodPressure(
                    sys = systolic,
                    dia = diastolic,
                    status = level,
                    createTime = measureTime
                )
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        DatabaseHolder.insertBloodPressure(record)
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show()
                        }
                        // Returning after the error toast means the main screen is started only
                        // after a successful insert.
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.report_save),
                            Toast.LENGTH_SHORT
                        ).show()
                        // This path does not call finish on the report activity itself; it only
                        // starts the main screen, passing true.
                        MainNavigator.start(activity, true)
                    }
                }
            }
        }
    }
}
