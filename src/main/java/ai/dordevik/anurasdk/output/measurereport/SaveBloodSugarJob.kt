/*
 * Inserts a blood sugar record on the IO dispatcher, then reports the outcome with a toast on the
 * main thread. A failure shows the save-failed message and stops there; success shows the saved
 * message and opens the main screen.
 */
package ai.dordevik.anurasdk.output.measurereport

import ai.dordevik.anurasdk.output.camera2.MainNavigator as MainScreenLauncher
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import android.widget.Toast
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.feature.measure.capture.ui.activity.BloodSugarReportActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveBloodSugarJob(
    record: BloodSugar,
    activity: BloodSugarReportActivity
) {
    val db = DatabaseHolder.cacheLazy
    try {
        withContext(Dispatchers.IO) {
            DatabaseHolder.insertBloodSugar(record)
        }
    } catch (e: Exception) {
        // Toasts need the main thread, so the error path switches back before showing one.
        withContext(Dispatchers.Main) {
            Toast.makeText(
                activity,
                R.string.save_failed,
                Toast.LENGTH_SHORT
            ).show()
        }
        // Returning here keeps a failed insert from showing the success toast or navigating away.
        return
    }
    withContext(Dispatchers.Main) {
        Toast.makeText(
            activity,
            activity.getString(R.string.report_save),
            Toast.LENGTH_SHORT
        ).show()
        MainScreenLauncher.start(activity, false)
    }
}
