/*
 * Checks the heart-rate detail screen against two pulses written through PulseEmitter: the newer
 * 112 bpm reading, its status, the average, the chart and the recent list. It also checks that the
 * history button starts HeartRateHistoryActivity. @Before empties the database, so no earlier row
 * can change the average or the counts.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.dao.PulseEmitter
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.LineChart
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** V9: the heart-rate detail shows the newest reading, its chart and recent rows, and leads to the history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeartRateDetailActivityTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun openEmptyDatabase() {
        AppContextHolder.context = app
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
    }

    @Test
    fun detailShowsTheNewestPulseAndOpensTheHistory() {
        runBlocking {
            // 72 bpm at 1000 ms, then 112 bpm at 2000 ms; the later one is the newest.
            PulseEmitter(Pulse(pulse = 72, hrv = 40, sdnn = 40f, stressIndex = 30f, pulseList = listOf(72), status = "", createTime = 1_000L))(this)
            PulseEmitter(Pulse(pulse = 112, hrv = 18, sdnn = 18f, stressIndex = 70f, pulseList = listOf(112), status = "", createTime = 2_000L))(this)
        }

        val detail = Robolectric.buildActivity(HeartRateDetailActivity::class.java, Intent(app, HeartRateDetailActivity::class.java)).setup().get()
        val bpm = detail.findViewById<TextView>(R.id.hr_value_bpm)
        // Polls up to 100 passes of about 20 ms for the newer rate to be bound.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (bpm.text.toString() == "112") return@repeat
            Thread.sleep(20)
        }

        assertEquals("112", bpm.text.toString())
        // 112 bpm must be labelled with the tachycardia status string.
        assertEquals(detail.getString(R.string.heart_rate_detail_tachycardia), detail.findViewById<TextView>(R.id.hr_status).text.toString())
        // Average of both stored pulses: (72 + 112) / 2 = 92.
        assertEquals("92", detail.findViewById<TextView>(R.id.hr_avg_value).text.toString())
        // One line-chart entry per stored pulse in the first data set.
        assertEquals(2, detail.findViewById<LineChart>(R.id.chart_hr).data.getDataSetByIndex(0).entryCount)
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.history_recycler).adapter!!.itemCount)

        detail.findViewById<View>(R.id.history_next).performClick()
        // Only the started intent's class is checked; the history screen is not built here.
        assertEquals(HeartRateHistoryActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }
}
