/*
 * Seeds two pulse rows and two blood-pressure rows a day apart, opens the back home screen, and
 * waits until both line charts have data. It then checks the chart points and the values shown for
 * the selected pulse and reading. A tap on the pulse card's next control moves the selection, and
 * taps on the cards start the pulse report or the blood-pressure detail. The selected pulse is
 * handed over through the shared PulseHolder, so the test clears it at the end.
 */
package com.midator.pulse.feature.pulse.back.home.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.PulseHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.dao.PulseEmitter
import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.LineChart
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.feature.bloodpressure.detail.ui.activity.BloodPressureDetailActivity
import com.midator.pulse.feature.pulse.back.report.ui.activity.PulseResultReportActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackHomeActivityTest {

    @Test
    fun chartsShowStoredRowsAndLeadToReportAndDetail() {
        // Assigned before the database is first touched in the block below.
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        runBlocking(Dispatchers.IO) {
            DatabaseHolder.cacheLazy.value.clearAllTables()
            // The pulses sit two days and one day before now, and the pressures one day before now
            // and at now. The emitter is called with the blocking coroutine's scope to insert its
            // row.
            PulseEmitter(Pulse(pulse = 72, hrv = 40, pulseList = listOf(70, 74), status = "Normal", createTime = now - 2 * day))(this)
            PulseEmitter(Pulse(pulse = 118, hrv = 30, pulseList = listOf(116, 120), status = "Fast", createTime = now - day))(this)
            DatabaseHolder.insertBloodPressure(BloodPressure(sys = 118, dia = 76, status = "Normal", createTime = now - day))
            DatabaseHolder.insertBloodPressure(BloodPressure(sys = 165, dia = 95, status = "High", createTime = now))
        }

        // Nothing in the app opens the back home, so it is opened as its manifest entry allows
        val activity = Robolectric.buildActivity(BackHomeActivity::class.java, Intent()).setup().get()
        val pulseChart = activity.findViewById<LineChart>(R.id.pulse_chart)
        val pressureChart = activity.findViewById<LineChart>(R.id.blood_pressure_chart)
        // Runs up to 200 rounds of idling the main looper. Each round sleeps 20 ms only while
        // either chart still lacks data, so the wait is at most about 4 s and the remaining rounds
        // only idle.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (pulseChart.data != null && pressureChart.data != null) return@repeat
            Thread.sleep(20)
        }

        // Both pulses as dots at the right end of the seven-slot axis, oldest selected first
        assertEquals(listOf(6f, 7f), (0..1).map { pulseChart.data.getDataSetByIndex(0).getEntryForIndex(it).x })
        // 72 is the pulse stored two days ago.
        assertEquals("72", activity.findViewById<TextView>(R.id.pulse_value_text).text.toString())
        // Systolic and diastolic series of both readings; the oldest reading shown with its level
        assertEquals(2, pressureChart.data.dataSetCount)
        // Dataset 0 is read as the systolic series: 118 from yesterday, then 165 from today.
        assertEquals(listOf(118f, 165f), (0..1).map { pressureChart.data.getDataSetByIndex(0).getEntryForIndex(it).y })
        // The selected reading is yesterday's, with a systolic value of 118.
        assertEquals("118", activity.findViewById<TextView>(R.id.sys_text).text.toString())

        // "Next" on the pulse card steps to the next pulse and its state
        activity.findViewById<android.view.View>(R.id.pulse_next).performClick()
        // Runs what the click posted before the texts are read.
        ShadowLooper.idleMainLooper()
        assertEquals("118", activity.findViewById<TextView>(R.id.pulse_value_text).text.toString())
        // The expected state text comes from the string resource, not from the row's stored
        // status.
        assertEquals(activity.getString(R.string.home_pulse_result_heart_data_state_fast_1),
            activity.findViewById<TextView>(R.id.pulse_state_text).text.toString())

        // A tap on a card opens the pulse report with the selected pulse, or the blood-pressure detail
        activity.findViewById<android.view.View>(R.id.pulse_data_layout).performClick()
        assertEquals(PulseResultReportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The tap puts the selected pulse, now the one at 118, into the shared holder that the
        // report screen reads.
        assertEquals(118, PulseHolder.pulse!!.pulse)
        activity.findViewById<android.view.View>(R.id.blood_pressure_data_container).performClick()
        assertEquals(BloodPressureDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Cleared so that a later test in the same process doesn't find this pulse there; it is
        // only reached if every assertion passed.
        PulseHolder.pulse = null
    }
}
