/*
 * Seeds the blood-pressure table through DatabaseHolder and opens BloodPressureDetailActivity. It
 * checks the newest reading, the highest diastolic value, the analysis text, the chart and the
 * list, then follows the history link. Finally it adds a manual entry through the bottom sheet.
 * Each test starts from emptied tables, so counts such as 2 and 3 come only from its own inserts.
 * Data loads asynchronously, so each check is preceded by waitFor, which idles the main looper
 * between short sleeps.
 */
package com.midator.pulse.feature.bloodpressure.detail.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.feature.bloodpressure.history.ui.activity.BloodPressureHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** V10: the home blood-pressure detail shows the readings, leads to the history and saves a manual entry. */
@RunWith(RobolectricTestRunner::class)
class BloodPressureDetailActivityTest {
    /**
     * This is a getter, so each access asks ApplicationProvider for the current test's
     * application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun openEmptyDatabase() {
        AppContextHolder.context = app
        // Reading cacheLazy.value forces the database into existence. clearAllTables runs on
        // Dispatchers.IO because Room rejects it on the main thread, and under Robolectric that is
        // the test thread.
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
    }

    /**
     * Polls at most 100 times, with about 2 s of sleeping in all, running queued main-looper work
     * before each check. It returns silently on timeout, so the assertion that follows reports
     * what went wrong.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun detailShowsTheReadingsOpensTheHistoryAndSavesAManualEntry() {
        runBlocking {
            // The 152/95 reading has the later createTime, so it is the one the header must show.
            DatabaseHolder.insertBloodPressure(BloodPressure(sys = 118, dia = 76, status = "Normal", createTime = 1_000L))
            DatabaseHolder.insertBloodPressure(BloodPressure(sys = 152, dia = 95, status = "High", createTime = 2_000L))
        }

        val detail = Robolectric.buildActivity(BloodPressureDetailActivity::class.java, Intent(app, BloodPressureDetailActivity::class.java)).setup().get()
        val sys = detail.findViewById<TextView>(R.id.blood_pressure_sys_value)
        waitFor { sys.text.toString() == "152" }

        assertEquals("152", sys.text.toString())
        assertEquals("95", detail.findViewById<TextView>(R.id.blood_pressure_dia_value).text.toString())
        assertEquals("High", detail.findViewById<TextView>(R.id.blood_pressure_status_value).text.toString())
        // The highest diastolic over both readings is max(76, 95) = 95.
        assertEquals("95", detail.findViewById<TextView>(R.id.blood_pressure_dia_highest_value).text.toString())
        assertEquals(detail.getString(R.string.home_blood_pressure_detail_analysis_content_high), detail.findViewById<TextView>(R.id.blood_pressure_analysis_content).text.toString())
        // The first data set of the chart holds one entry per stored reading.
        assertEquals(2, detail.findViewById<LineChart>(R.id.blood_pressure_trend_chart).data.getDataSetByIndex(0).entryCount)
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.blood_pressure_history_recyclerView).adapter!!.itemCount)

        detail.findViewById<View>(R.id.blood_pressure_history_next).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(BloodPressureHistoryActivity::class.java.name, next.component!!.className)
        // The history screen is built from the very intent the click produced, so it runs with
        // whatever extras that click set.
        val history = Robolectric.buildActivity(BloodPressureHistoryActivity::class.java, next).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)

        // Manual entry: the sheet opens on 120/80 at the current time; save stores it as the newest reading
        detail.findViewById<View>(R.id.add).performClick()
        // Idling lets the click's posted work show the sheet before ShadowDialog looks for it.
        ShadowLooper.idleMainLooper()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.save)!!.performClick()
        // The new reading's createTime is the current time, which is later than 2_000 ms, so it
        // replaces 152/95 in the header.
        waitFor { sys.text.toString() == "120" }
        assertEquals("120", sys.text.toString())
        assertEquals("80", detail.findViewById<TextView>(R.id.blood_pressure_dia_value).text.toString())
        // The count is the two seeded readings plus the manual one.
        assertEquals(3, runBlocking { DatabaseHolder.runOnIo() }.size)
    }
}
