package com.midator.pulse.feature.measure.back.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.dao.PulseEmitter
import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthReportActivityTest {

    @Test
    fun reportShowsTheNewestStoredPulse() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        // Later than any row an earlier test's measurement may still be storing
        val now = System.currentTimeMillis() + 60_000L
        runBlocking(Dispatchers.IO) {
            DatabaseHolder.cacheLazy.value.clearAllTables()
            PulseEmitter(Pulse(pulse = 58, hrv = 30, sdnn = 30f, rmssd = 25f, pulseList = listOf(55, 61), status = "Slow", createTime = now))(this)
            PulseEmitter(Pulse(pulse = 74, hrv = 42, sdnn = 42f, rmssd = 38f, pulseList = listOf(70, 78), status = "Normal", createTime = now + 1000L))(this)
        }

        val activity = Robolectric.buildActivity(HealthReportActivity::class.java).setup().get()
        // The launcher reads the database off the main thread, then swaps the report in
        var value: TextView? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            value = activity.findViewById(R.id.pulse_num)
            if (value != null) break
            Thread.sleep(20)
        }

        assertEquals("74 bpm", value!!.text.toString())
        assertEquals("SDNN: 42 ms", activity.findViewById<TextView>(R.id.hrv_sdnn_value).text.toString())
        assertEquals("Heart rate range: 70 - 78", activity.findViewById<TextView>(R.id.hr_range_value).text.toString())
    }
}
