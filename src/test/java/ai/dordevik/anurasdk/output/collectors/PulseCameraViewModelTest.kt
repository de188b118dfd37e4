/*
 * Drives PulseCameraViewModel with frames and checks its pulse result and scan state. One test
 * passes 23 seconds of file frames through analyzeImage and expects a pulse near 72 marked Normal,
 * with full progress and the GENERATING state. The other test calls onFrame directly with flat
 * values and expects no pulse and the NONE state.
 */
package ai.dordevik.anurasdk.output.collectors

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.scan.ScanState
import android.app.Application
import android.graphics.ImageFormat
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.camera.FileFrames
import com.midator.pulse.camera.FileImageReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PulseCameraViewModelTest {

    @Test
    fun fingertipFramesAt72BeatsAMinuteGiveAPulseNear72() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        val viewModel = PulseCameraViewModel()
        // The camera stand-in's sample: one beat every 25 frames at 30 frames a second
        val frames = FileFrames.load(CameraSelector.LENS_FACING_BACK)
        val reader = FileImageReader(64, 48, ImageFormat.YUV_420_888, 2)
        // 30 frames a second for 23 seconds is 690 frames. Frame n's timestamp is n·1e9/30 ns, so
        // frame 30 falls at 1 000 000 000 ns, one second in.
        for (n in 0L until 30L * 23) {
            reader.offer(frames, n, n * 1_000_000_000L / 30, 0)
            val image = reader.acquireNextImage()!!
            // use closes each image once it has been analysed, so no image is left open across the
            // loop.
            image.use { PulseCameraViewModel.analyzeImage(viewModel, it) }
        }
        shadowOf(Looper.getMainLooper()).idle()

        val pulse = viewModel.lastPulse!!
        // One beat every 25 frames at 30 fps is 30/25 = 1.2 beats a second, which is 72 a minute;
        // the assertion allows 2 either side.
        assertEquals(72.0, pulse.pulse.toDouble(), 2.0)
        assertEquals("Normal", pulse.status)
        assertEquals(ScanState.GENERATING, viewModel.state.value)
        assertEquals(1f, viewModel.progress.value)
    }

    @Test
    fun framesWithoutAFingertipKeepWaiting() {
        val viewModel = PulseCameraViewModel()
        // Dark grey frames: no lit fingertip over the lens
        for (n in 0L until 30L * 3) viewModel.onFrame(n * 1_000_000_000L / 30, 40.0, 40.0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ScanState.NONE, viewModel.state.value)
        assertEquals(null, viewModel.lastPulse)
    }
}
