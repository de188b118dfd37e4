package ai.dordevik.anurasdk.output.frontmeasure

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.storage.AppPreferences
import android.Manifest
import android.app.Application
import android.hardware.Camera
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class RealFrontCameraMeasureFragmentTest {

    /** The sample face frames (stubs/data/camera/face) as the front camera's NV21 preview: 640x480, sensor at 270°, mirrored. */
    private fun faceFrames(w: Int, h: Int): List<ByteArray> =
        File("stubs/data/camera/face").listFiles()!!.sorted().map { file ->
            val img = ImageIO.read(file)
            val nv21 = ByteArray(w * h * 3 / 2)
            fun rgb(x: Int, y: Int): Int {
                val ox = h - 1 - y
                val oy = w - 1 - x
                return img.getRGB(ox * img.width / h, oy * img.height / w)
            }
            for (y in 0 until h) for (x in 0 until w) {
                val c = rgb(x, y)
                val r = c shr 16 and 255; val g = c shr 8 and 255; val b = c and 255
                nv21[y * w + x] = (0.299 * r + 0.587 * g + 0.114 * b).toInt().coerceIn(0, 255).toByte()
                if (x % 2 == 0 && y % 2 == 0) {
                    val i = w * h + (y / 2) * w + x
                    nv21[i] = (0.5 * r - 0.4187 * g - 0.0813 * b + 128).toInt().coerceIn(0, 255).toByte()
                    nv21[i + 1] = (-0.1687 * r - 0.3313 * g + 0.5 * b + 128).toInt().coerceIn(0, 255).toByte()
                }
            }
            nv21
        }

    @After
    fun signOut() { AppConfig.loginState.value = false }

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun faceScanThroughTheSdkStoresAPulseFaceRow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.context = app
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_FRONT
            orientation = 270
        })
        // The measurement starts only for a signed-in user.
        AppConfig.loginState.value = true

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val measure = RealFrontCameraMeasureFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, measure).commitNow()
        ShadowLooper.idleMainLooper()
        waitFor { measure.measurementPipeline.camera != null }
        val camera = measure.measurementPipeline.camera!!
        val size = camera.parameters.previewSize
        val frames = faceFrames(size.width, size.height)

        var n = 0
        fun feed(count: Int) = repeat(count) {
            ShadowLooper.idleMainLooper(33, java.util.concurrent.TimeUnit.MILLISECONDS)
            shadowOf(camera).invokePreviewCallback(frames[n++ % frames.size])
        }
        feed(30)
        // Ready: tap start, then a 3 s countdown and the 30 s measurement.
        (measure.measurementView.startMeasurementTracker.getChildAt(1) as android.widget.Button).performClick()
        feed(34 * 30)
        waitFor { activity.isFinishing }

        val rows = runBlocking { DatabaseHolder.getAllPulseFaces() }
        assertEquals(1, rows.size)
        assertTrue(rows[0].pulse in 60f..85f)
        assertTrue(AppPreferences.preferences.getBoolean("key_is_home_measured", false))
    }
}
