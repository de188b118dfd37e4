/*
 * Checks the back pulse report, which takes its pulse from the shared PulseHolder rather than from
 * an intent. Each test places a Pulse there, launches the screen, runs the main looper once and
 * reads the views, then clears the holder. One test checks the value, state, chart size, rate
 * shares and formatted day. The other checks how three readings become six chart points.
 */
package com.midator.pulse.feature.pulse.back.report.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.PulseHolder
import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse
import com.github.mikephil.charting.charts.LineChart
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PulseResultReportActivityTest {

    @Test
    fun reportShowsTheHandedOverPulseItsStateChartSharesAndDay() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        // Twelve readings: the 25% and 75% shares below are 3 and 9 of them. That puts 98, 99 and
        // 100 among the normal readings, 104 upward among the fast ones, and none among the slow.
        PulseHolder.pulse = Pulse(pulse = 112, hrv = 35, pulseList = listOf(98, 99, 100, 104, 106, 108, 110, 112, 112, 115, 118, 120), status = "Fast", createTime = 1_700_000_000_000L)

        val activity = Robolectric.buildActivity(PulseResultReportActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals("112", activity.findViewById<TextView>(R.id.pulse_result_pulse_value).text.toString())
        // The stored status text appears unchanged here and in the index status view below.
        assertEquals("Fast", activity.findViewById<TextView>(R.id.pulse_result_pulse_state_value).text.toString())
        assertEquals("Fast", activity.findViewById<TextView>(R.id.index_pulse_status_value).text.toString())
        // Six averaged points, the shares of slow, normal and fast readings, the day measured
        assertEquals(6, activity.findViewById<LineChart>(R.id.pulse_chart).data.getDataSetByIndex(0).entryCount)
        assertEquals("0.0%", activity.findViewById<TextView>(R.id.pulse_slow_rate).text.toString())
        assertEquals("25.0%", activity.findViewById<TextView>(R.id.pulse_normal_rate).text.toString())
        assertEquals("75.0%", activity.findViewById<TextView>(R.id.pulse_fast_rate).text.toString())
        // Formatted with the default locale and time zone, so the expected day matches whatever
        // zone the test runs in.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(1_700_000_000_000L)),
            activity.findViewById<TextView>(R.id.heart_data_time).text.toString())
        // Cleared so the next test starts with no pulse handed over.
        PulseHolder.pulse = null
    }

    @Test
    fun aPulseOfThreeReadingsChartsSixPointsFromThem() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        PulseHolder.pulse = Pulse(pulse = 80, hrv = 35, pulseList = listOf(72, 80, 88), status = "Normal", createTime = 1_700_000_000_000L)

        val activity = Robolectric.buildActivity(PulseResultReportActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val points = activity.findViewById<LineChart>(R.id.pulse_chart).data.getDataSetByIndex(0)
        // With three readings, each reading fills two of the six points in order.
        assertEquals(listOf(72f, 72f, 80f, 80f, 88f, 88f), (0 until points.entryCount).map { points.getEntryForIndex(it).y })
        PulseHolder.pulse = null
    }
}
