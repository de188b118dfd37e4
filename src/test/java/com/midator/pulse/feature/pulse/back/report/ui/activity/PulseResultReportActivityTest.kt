package com.midator.pulse.feature.pulse.back.report.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.PulseHolder
import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse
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
    fun reportShowsTheHandedOverPulseAndItsState() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        PulseHolder.pulse = Pulse(pulse = 112, hrv = 35, pulseList = listOf(108, 112, 115), status = "Fast", createTime = 1L)

        val activity = Robolectric.buildActivity(PulseResultReportActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals("112", activity.findViewById<TextView>(R.id.pulse_result_pulse_value).text.toString())
        assertEquals("Fast", activity.findViewById<TextView>(R.id.pulse_result_pulse_state_value).text.toString())
        assertEquals("Fast", activity.findViewById<TextView>(R.id.index_pulse_status_value).text.toString())
        PulseHolder.pulse = null
    }
}
