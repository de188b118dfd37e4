/*
 * Feeds CameraController2 per-frame colour means and checks the state, value and texts it
 * publishes. feed() sends frames at 30 per second with nanosecond timestamps, then idles the main
 * looper so posted state updates land before the assertions. The third test instead builds
 * ImageProxy objects with java.lang.reflect.Proxy and emits one through the camera manager's
 * events flow. This checks that a camera frame is counted, moves the state to MEASURING and is
 * closed.
 */
package ai.dordevik.anurasdk.output.measurement2

import ai.dordevik.anurasdk.output.camera4.TorchController
import ai.dordevik.anurasdk.output.state.CameraState
import android.app.Application
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import kotlin.math.PI
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import kotlin.math.sin

/** SpO2 from fingertip frames (V4): the pulsing red and blue give the reading; a lifted finger pauses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraController2Test {
    /**
     * One frame period at 30 frames per second: 1e9 / 30 ns, rounded down.
     */
    private val frameNs = 33_333_333L

    // A fingertip lit by the torch: red pulses by 1.5 % of its mean, blue by 2.5 %, at 72 beats a minute
    private fun feed(controller: CameraController2, from: Int, frames: Int, finger: Boolean = true) {
        for (i in from until from + frames) {
            val t = i * frameNs
            // 1.2 Hz is 72 per minute; wave swings from -1 to 1, so 2.7 / 180 = 0.015 and 1.5 / 60
            // = 0.025, while the middle channel stays at 40.
            val wave = sin(2 * PI * 1.2 * t / 1e9)
            // Frames without a finger are a flat 70 in all three channels, with no pulse and no
            // red lead.
            if (finger) controller.onFrame(t, 180 + 2.7 * wave, 40.0, 60 + 1.5 * wave)
            else controller.onFrame(t, 70.0, 70.0, 70.0)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pulsingFingertipGivesTheSaturation() {
        val controller = CameraController2()
        // 30 * 16 frames is 16 seconds of signal, which the test expects to carry the controller
        // through to COMPLETED.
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
        // Eight seconds of finger frames, then five without; the second call starts at index 240
        // so timestamps keep rising.
        feed(controller, 0, 30 * 8)
        feed(controller, 30 * 8, 5, finger = false)

        assertEquals(CameraState.PAUSED, controller.state.value)
        assertEquals("--", controller.spo2Text.value)
        assertEquals(null, controller.measuredValue)
    }

    /**
     * Builds a dynamic proxy for interface T whose every call returns answer(method name),
     * ignoring arguments; reified lets T::class.java be read inside the inline function.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun cameraFramesReachTheControllerThroughItsCameraManager() {
        val controller = CameraController2()
        controller.cameraManager = TorchController(Robolectric.buildActivity(FragmentActivity::class.java).get())
        controller.reset()
        // A 16 x 16 YUV frame of a lit fingertip (Y 128, Cb 0, Cr 72 give red 229, green 77)
        fun plane(value: Int) = fake<ImageProxy.PlaneProxy> {
            // Each plane buffer is 256 bytes of one value, the row stride of 16 matches the
            // 16-pixel width, and any other getter, such as the pixel stride, gives 1.
            when (it) { "getBuffer" -> ByteBuffer.wrap(ByteArray(256) { value.toByte() }); "getRowStride" -> 16; else -> 1 }
        }
        var closed = false
        // Only the timestamp is answered; every other ImageInfo call returns null.
        val info = fake<ImageInfo> { if (it == "getTimestamp") 0L else null }
        val image = fake<ImageProxy> {
            when (it) {
                "getPlanes" -> arrayOf(plane(128), plane(128), plane(200)); "getWidth", "getHeight" -> 16
                "getImageInfo" -> info; "close" -> { closed = true; null }; else -> null
            }
        }
        // Waits up to about two seconds for the controller's collector to subscribe, because the
        // emit would otherwise reach no one.
        repeat(200) { if (controller.cameraManager.events.subscriptionCount.value == 0) Thread.sleep(10) }
        runBlocking { controller.cameraManager.events.emit(image) }
        // close() marks the end of the frame's handling, so the test waits for it, again up to
        // about two seconds, before checking.
        repeat(200) { if (!closed) Thread.sleep(10) }
        // Cancelling the measure job stops the collector, so nothing keeps running after the test.
        controller.measureJob?.cancel()
        ShadowLooper.idleMainLooper()

        assertEquals(1, controller.frameCount)
        assertEquals(CameraState.MEASURING, controller.state.value)
        assertEquals(true, closed)
    }
}
