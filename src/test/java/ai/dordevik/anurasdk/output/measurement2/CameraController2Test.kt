package ai.dordevik.anurasdk.output.measurement2

import ai.dordevik.anurasdk.output.state.CameraState
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import kotlin.math.PI
import kotlin.math.sin

/** SpO2 from fingertip frames (V4): the pulsing red and blue give the reading; a lifted finger pauses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraController2Test {
    private val frameNs = 33_333_333L

    // A fingertip lit by the torch: red pulses by 1.5 % of its mean, blue by 2.5 %, at 72 beats a minute
    private fun feed(controller: CameraController2, from: Int, frames: Int, finger: Boolean = true) {
        for (i in from until from + frames) {
            val t = i * frameNs
            val wave = sin(2 * PI * 1.2 * t / 1e9)
            if (finger) controller.onFrame(t, 180 + 2.7 * wave, 40.0, 60 + 1.5 * wave)
            else controller.onFrame(t, 70.0, 70.0, 70.0)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pulsingFingertipGivesTheSaturation() {
        val controller = CameraController2()
        feed(controller, 0, 30 * 16)

        assertEquals(CameraState.COMPLETED, controller.state.value)
        // R = 0.015 / 0.025 = 0.6, so 110 - 25 * 0.6 = 95
        assertEquals(95, controller.measuredValue)
        assertEquals("95", controller.spo2Text.value)
        assertEquals("72", controller.heartRateText.value)
    }

    @Test
    fun liftingTheFingerPausesAndStartsOver() {
        val controller = CameraController2()
        feed(controller, 0, 30 * 8)
        feed(controller, 30 * 8, 5, finger = false)

        assertEquals(CameraState.PAUSED, controller.state.value)
        assertEquals("--", controller.spo2Text.value)
        assertEquals(null, controller.measuredValue)
    }
}
