/*
 * Checks the blood-pressure scan screen under Robolectric with native graphics. The first test
 * draws a monitor-like picture, points FileCamera at it through a system property, presses the
 * shutter and follows the recognised reading through the edit sheet to the report intent. The
 * second test checks the tap-to-focus indicator. StubServerRule supplies the server the photo is
 * sent to, TemporaryFolder holds the picture, and @After clears the property. Recognition finishes
 * off the main thread, so waitFor allows up to 90 seconds.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.bloodocr.BloodScanFragment
import ai.dordevik.anurasdk.output.bloodocr.MeasureType
import ai.dordevik.anurasdk.output.camera2.MeasureNavigator
import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.StubServerRule
import com.midator.pulse.camera.FileCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/** V1: the scan screen opened from its caller binds the camera at once; the shutter's photo is read into the edit sheet, which leads to the report. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BloodPressureSugarScanActivityTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val folder = TemporaryFolder()

    @After
    fun dropInput() { System.clearProperty(FileCamera.INPUT) }

    private fun waitFor(condition: () -> Boolean) {
        // Deadline-based: each pass advances the main looper's clock by 50 ms and runs due tasks,
        // then sleeps 20 ms, until the condition holds or 90 s of wall time pass.
        val end = System.currentTimeMillis() + 90_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /**
     * The most recent dialog that is showing and has a value_systolic field; null while none is.
     */
    private fun editSheet() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.value_systolic) != null }

    @Test
    fun shutterWorksFromTheFirstOpenAndItsReadingLeadsToTheReport() {
        // A 480×640 white image with 128, 82 and 71 drawn in 48-point bold black on three lines at
        // y = 230, 340 and 450.
        val monitor = BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB)
        monitor.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, 480, 640)
            color = Color.BLACK; font = Font(Font.SANS_SERIF, Font.BOLD, 48)
            listOf("128", "82", "71").forEachIndexed { i, line -> drawString(line, 150, 230 + 110 * i) }
        }
        val photo = folder.newFile("monitor.png").also { ImageIO.write(monitor, "png", it) }
        // Points FileCamera.INPUT at the picture, so the shutter's photo is this file.
        System.setProperty(FileCamera.INPUT, photo.path)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // MeasureNavigator records the BLOOD_PRESSURE intent on the host, and the scan activity is
        // built from that intent.
        MeasureNavigator.start(home, MeasureType.BLOOD_PRESSURE)
        val scan = Robolectric.buildActivity(BloodPressureSugarScanActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // single() throws unless exactly one BloodScanFragment is attached.
        val fragment = scan.supportFragmentManager.fragments.filterIsInstance<BloodScanFragment>().single()
        // The first bind happens before the preview is attached; it must still bind the camera.
        waitFor { fragment.imageCapture != null }
        assertNotNull(fragment.imageCapture)

        scan.findViewById<View>(R.id.shutter).performClick()
        // The photo goes to the OCR server; its reading opens the edit sheet.
        waitFor { editSheet() != null }

        val sheet = editSheet()!!
        // Only systolic and diastolic are asserted; the third drawn number, 71, is not checked.
        assertEquals("128", sheet.findViewById<TextView>(R.id.value_systolic).text.toString())
        assertEquals("82", sheet.findViewById<TextView>(R.id.value_diastolic).text.toString())
        sheet.findViewById<View>(R.id.btn_next).performClick()
        ShadowLooper.idleMainLooper()
        val report = shadowOf(scan).nextStartedActivity
        assertEquals(BloodPressureReportActivity::class.java.name, report.component!!.className)
        // The default of 0 makes a missing extra fail the match.
        assertEquals(128, report.getIntExtra("extra_systolic", 0))
        assertEquals(82, report.getIntExtra("extra_diastolic", 0))
    }

    @Test
    fun aTapOnThePreviewShowsTheFocusIndicatorWhichThenFades() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        MeasureNavigator.start(home, MeasureType.BLOOD_PRESSURE)
        val scan = Robolectric.buildActivity(BloodPressureSugarScanActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val overlay = scan.findViewById<View>(R.id.touchFocusOverlay)
        val indicator = scan.findViewById<View>(R.id.focusIndicator)
        // Both events share down time t; the up event comes 50 ms later at the same point, so
        // together they form a tap.
        val t = SystemClock.uptimeMillis()
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100f, 100f, 0))
        // Right after the tap the indicator is visible and fully opaque.
        assertTrue(indicator.isShown)
        assertEquals(1f, indicator.alpha)
        // Advancing the main looper's clock by one second runs the fade to its end at alpha 0.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(0f, indicator.alpha)
    }
}
