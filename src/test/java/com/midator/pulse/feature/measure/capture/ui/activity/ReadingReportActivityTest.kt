/*
 * Launches each of the three reading report screens with the extras of one reading and checks the
 * level label where a level is expected. It then taps save and reads the stored rows back. The
 * @Before step runs ahead of every test, so each test starts from emptied tables. The shared
 * helper waits for the screen to finish before it queries, because the save only completes after
 * the main looper has run. Each test also checks which screen opened next or that the report
 * closed.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.BloodSugarQuery
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.dao.BloodOxygenQuery
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The three report screens of a reading (V2, V3, V5): each shows its level and saves one row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadingReportActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun openEmptyDatabase() {
        // Set first, ahead of the database access on the next line.
        AppContextHolder.context = app
        // Runs on the IO dispatcher and blocks until every table is empty, so rows from an earlier
        // test can't be read back.
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
    }

    /**
     * Clicks save, then waits up to 100 rounds of idling the main looper and sleeping 20 ms, about
     * 2 s, for the activity to finish. It runs read as soon as the activity finishes, or after the
     * last round anyway, so a save that never finishes shows up in the caller's assertions rather
     * than here.
     */
    private fun <T> saveAndRead(activity: Activity, read: () -> List<T>): List<T> {
        activity.findViewById<TextView>(R.id.btn_save).performClick()
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (activity.isFinishing) return read()
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun bloodPressureReportShowsLevelAndSavesTheReading() {
        val intent = Intent(app, BloodPressureReportActivity::class.java)
            .putExtra("extra_systolic", 150).putExtra("extra_diastolic", 85).putExtra("extra_measure_time", 5_000L)
        val activity = Robolectric.buildActivity(BloodPressureReportActivity::class.java, intent).setup().get()
        val stage1 = activity.getString(R.string.home_bottom_sheet_blood_pressure_state_high_1)
        assertEquals(stage1, activity.findViewById<TextView>(R.id.level_tag).text.toString())

        // Blocks until the stored blood-pressure rows come back; the assertion below compares them
        // as BloodPressure values.
        val rows = saveAndRead(activity) { runBlocking { DatabaseHolder.runOnIo() } }

        // Comparing with a one-item list also proves that a single row was stored. The id is
        // copied from that row because the database assigns it, and the status field must hold the
        // same stage text the screen showed.
        assertEquals(listOf(BloodPressure(rows[0].id, 150, 85, stage1, 5_000L)), rows)
        // After saving, the next activity started is the main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun glucoseReportSavesBothUnits() {
        val intent = Intent(app, BloodSugarReportActivity::class.java)
            .putExtra("extra_value_mgdl", 130).putExtra("extra_value_mmol", 7.2f).putExtra("extra_measure_time", 6_000L)
        val activity = Robolectric.buildActivity(BloodSugarReportActivity::class.java, intent).setup().get()

        // The query is invoked with the blocking coroutine's scope and its untyped result is cast,
        // hence the suppression above.
        val rows = saveAndRead(activity) { runBlocking(Dispatchers.IO) { BloodSugarQuery()(this) as List<BloodSugar> } }

        assertEquals(1, rows.size)
        assertEquals(130, rows[0].valueMgDl)
        assertEquals(7.2f, rows[0].valueMmol)
        // Confirms that the helper returned because the screen finished, not because its rounds
        // ran out.
        assertTrue(activity.isFinishing)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun oxygenReportSavesAndOpensTheTrend() {
        val intent = Intent(app, BloodOxygenReportActivity::class.java)
            .putExtra("extra_spo2", 89).putExtra("extra_measure_time", 7_000L)
        val activity = Robolectric.buildActivity(BloodOxygenReportActivity::class.java, intent).setup().get()
        // An SpO2 of 89 is expected to map to the moderate level text.
        val moderate = activity.getString(R.string.report_blood_oxygen_level_moderate)
        assertEquals(moderate, activity.findViewById<TextView>(R.id.level_tag).text.toString())

        val rows = saveAndRead(activity) { runBlocking(Dispatchers.IO) { BloodOxygenQuery()(this) as List<BloodOxygen> } }

        assertEquals(listOf(BloodOxygen(rows[0].id, 89, moderate, 7_000L)), rows)
        // Unlike the pressure report, saving here opens the blood-oxygen detail screen.
        assertEquals(BloodOxygenDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
