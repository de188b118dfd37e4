/*
 * Checks that the health report shows the newest stored pulse and that it derives BMI and heart
 * age from the profile answers kept in ReviewRewardPrefs. Two pulses are written through
 * PulseEmitter, the second one second newer than the first. The activity is then polled until its
 * report layout, identified by pulse_num, has appeared.
 */
package com.midator.pulse.feature.measure.back.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.dao.PulseEmitter
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import com.midator.pulse.feature.measure.back.ui.view.BmiSegmentProgressBar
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
        // Set first, before the database and the preference helpers below are used.
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        // Later than any row an earlier test's measurement may still be storing
        val now = System.currentTimeMillis() + 60_000L
        runBlocking(Dispatchers.IO) {
            DatabaseHolder.cacheLazy.value.clearAllTables()
            // Each PulseEmitter is invoked with the runBlocking scope; this 58 bpm row at now is
            // the older one and must not be shown.
            PulseEmitter(Pulse(pulse = 58, hrv = 30, sdnn = 30f, rmssd = 25f, pulseList = listOf(55, 61), status = "Slow", createTime = now))(this)
            PulseEmitter(Pulse(pulse = 74, hrv = 42, sdnn = 42f, rmssd = 38f, pulseList = listOf(70, 78), status = "Normal", createTime = now + 1000L))(this)
        }

        // The profile sheet's answers: 175 cm, 70 kg, 40 years
        ReviewRewardPrefs.getPreferences().edit().putInt("user_height", 175).putInt("user_weight", 70).putInt("user_age", 40).commit()

        val activity = Robolectric.buildActivity(HealthReportActivity::class.java).setup().get()
        // The launcher reads the database off the main thread, then swaps the report in
        var value: TextView? = null
        // pulse_num exists only once the report has been swapped in, so a non-null view is the
        // readiness signal; at most 100 rounds of 20 ms, about 2 s.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            value = activity.findViewById(R.id.pulse_num)
            if (value != null) break
            Thread.sleep(20)
        }

        assertEquals("74 bpm", value!!.text.toString())
        // sdnn 42 and the pulseList 70 and 78 all come from the newer row, so every field is read
        // from the same record.
        assertEquals("SDNN: 42 ms", activity.findViewById<TextView>(R.id.hrv_sdnn_value).text.toString())
        assertEquals("Heart rate range: 70 - 78", activity.findViewById<TextView>(R.id.hr_range_value).text.toString())
        // BMI 70 / 1.75² on the scale; 74 bpm at rest adds two years to the heart age
        assertEquals("22.9 · Normal", activity.findViewById<TextView>(R.id.bmi_value).text.toString())
        // 70 / (1.75 × 1.75) = 22.857; the label rounds it to 22.9, while the bar keeps the
        // unrounded value within 0.01.
        assertEquals(22.86f, activity.findViewById<BmiSegmentProgressBar>(R.id.bmi_bar).bmi!!, 0.01f)
        assertEquals("42 · Room to improve", activity.findViewById<TextView>(R.id.heart_age_value).text.toString())
    }
}
