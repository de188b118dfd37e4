package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.bloodocr.BloodScanFragment
import ai.dordevik.anurasdk.output.bloodocr.MeasureType
import ai.dordevik.anurasdk.output.camera2.MeasureNavigator
import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.camera.FileCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/** V1: the scan screen opened from its caller binds the camera at once, and the shutter takes the photo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BloodPressureSugarScanActivityTest {
    @get:Rule val folder = TemporaryFolder()

    @After
    fun dropInput() { System.clearProperty(FileCamera.INPUT) }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 90_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
    }


    @Test
    fun shutterWorksFromTheFirstOpenAndShowsThePhotoUpright() {
        val monitor = BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB)
        monitor.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, 480, 640)
            color = Color.BLACK; font = Font(Font.SANS_SERIF, Font.BOLD, 72)
            listOf("128", "82", "71").forEachIndexed { i, line -> drawString(line, 150, 230 + 110 * i) }
        }
        val photo = folder.newFile("monitor.png").also { ImageIO.write(monitor, "png", it) }
        System.setProperty(FileCamera.INPUT, photo.path)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        MeasureNavigator.start(home, MeasureType.BLOOD_PRESSURE)
        val scan = Robolectric.buildActivity(BloodPressureSugarScanActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val fragment = scan.supportFragmentManager.fragments.filterIsInstance<BloodScanFragment>().single()
        // The first bind happens before the preview is attached; it must still bind the camera.
        waitFor { fragment.imageCapture != null }
        assertNotNull(fragment.imageCapture)

        scan.findViewById<View>(R.id.shutter).performClick()
        val shown = fragment.binding!!.selectedImageContainer
        waitFor { shown.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, shown.visibility)
        // The 1280x960 capture, turned upright by its EXIF orientation, as the camera held upright saw it.
        val bitmap = (fragment.binding!!.selectedImage.drawable as BitmapDrawable).bitmap
        assertEquals(960, bitmap.width)
        assertEquals(1280, bitmap.height)
    }
}
