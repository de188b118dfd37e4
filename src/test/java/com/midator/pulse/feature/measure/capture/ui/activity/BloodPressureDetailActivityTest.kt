/*
 * Checks that the blood-pressure detail screen binds the newer of two stored readings, averages
 * them, charts and lists both, and opens a history screen that also lists both. Each test starts
 * from the empty database prepared in @Before. Views are polled with idle-and-sleep loops because
 * the data arrives after setup().
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.BarChart
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** V7: the blood-pressure detail (capture) shows the newest reading, the trend and recent rows, and leads to the history. */
@RunWith(RobolectricTestRunner::class)
class BloodPressureDetailActivityTest {
    /**
     * A getter, so each use asks ApplicationProvider for the current test's application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun openEmptyDatabase() {
        AppContextHolder.context = app
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
    }

    @Test
    fun detailShowsTheNewestReadingAndOpensTheHistory() {
        runBlocking {
            // 118/76 at 1000 ms, then 152/95 at 2000 ms; the second is the newer reading.
            DatabaseHolder.insertBloodPressure(BloodPressure(sys = 118, dia = 76, status = "", createTime = 1_000L))
            DatabaseHolder.insertBloodPressure(BloodPressure(sys = 152, dia = 95, status = "", createTime = 2_000L))
        }

        val detail = Robolectric.buildActivity(BloodPressureDetailActivity::class.java, Intent(app, BloodPressureDetailActivity::class.java)).setup().get()
        val sys = detail.findViewById<TextView>(R.id.sys_value)
        // Polls up to 100 passes of about 20 ms for the newer systolic value to be bound.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (sys.text.toString() == "152") return@repeat
            Thread.sleep(20)
        }

        assertEquals("152", sys.text.toString())
        assertEquals("95", detail.findViewById<TextView>(R.id.dia_value).text.toString())
        // 152/95 must map to the first high-pressure state string.
        assertEquals(detail.getString(R.string.home_bottom_sheet_blood_pressure_state_high_1), detail.findViewById<TextView>(R.id.status_value).text.toString())
        // Average systolic: (118 + 152) / 2 = 135.
        assertEquals("135", detail.findViewById<TextView>(R.id.sys_average_value).text.toString())
        // One entry per stored reading in the chart's first data set.
        assertEquals(2, detail.findViewById<BarChart>(R.id.trend_chart).data.getDataSetByIndex(0).entryCount)
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.history_recycler).adapter!!.itemCount)

        detail.findViewById<View>(R.id.history_next).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(BloodPressureHistoryActivity::class.java.name, next.component!!.className)
        // The history screen is built from the intent the click started, as in the real flow.
        val history = Robolectric.buildActivity(BloodPressureHistoryActivity::class.java, next).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        // Polls the same way until the history adapter holds both rows.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (list.adapter?.itemCount == 2) return@repeat
            Thread.sleep(20)
        }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
