/*
 * Handles the close and save buttons of the blood sugar report screen: kind 0 finishes the
 * activity and any other kind saves. Saving reads mg/dL, mmol/L and time from the intent and bands
 * the mg/dL value into a level label. It then inserts the record on the IO dispatcher and posts
 * the toast and finish back to the UI thread.
 */
package ai.dordevik.anurasdk.output.measurereport

import ai.dordevik.anurasdk.output.dao.DatabaseHolder

import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.midator.pulse.R
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.feature.measure.capture.ui.activity.BloodSugarReportActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BloodSugarReportClickListener(
    private val activity: BloodSugarReportActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Close button
            0 -> activity.finish()
            // Save button: store the measurement and report the result
            else -> {
                val valueMgdl = activity.intent.getIntExtra("extra_value_mgdl", 86)
                // When there is no mmol/L extra, the value is derived from mg/dL by dividing by
                // 18. For example, the default of 86 mg/dL gives about 4.78.
                val valueMmolL = activity.intent.getFloatExtra(
                    "extra_value_mmol",
                    valueMgdl / 18f
                )
                val measureTime = activity.intent.getLongExtra(
                    "extra_measure_time",
                    System.currentTimeMillis()
                )
                val levelIndex = when {
                    // Only the mg/dL value decides the band. For example, 110 is not below 100 but
                    // is below 126, so it gets index 2, and 126 or more gets 3.
                    valueMgdl < 70 -> 0
                    valueMgdl < 100 -> 1
                    valueMgdl < 126 -> 2
                    else -> 3
                }
                val level = activity.getLevelLabel(levelIndex)
                val entity = BloodSugar(
                    valueMgDl = valueMgdl,
                    valueMmol = valueMmolL,
                    status = level,
                    createTime = measureTime
                )
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        DatabaseHolder.insertBloodSugar(entity)
                        // runOnUiThread posts the toast and finish from the IO thread without
                        // suspending, so the coroutine ends without waiting for them to run.
                        activity.runOnUiThread {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.report_save),
                                Toast.LENGTH_SHORT
                            ).show()
                            activity.finish()
                        }
                    } catch (e: Exception) {
                        activity.runOnUiThread {
                            Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
