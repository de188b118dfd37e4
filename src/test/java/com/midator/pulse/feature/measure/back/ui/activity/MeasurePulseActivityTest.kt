/*
 * Drives the fingertip pulse measurement end to end under Robolectric. Frames from a file-backed
 * image reader are fed straight into PulseCameraViewModel.analyzeImage, and the test then follows
 * the analysing screen, the optional profile sheet, the finish screen and the jump to the health
 * report. measure runs one session at a given frame rate and returns the rate shown. The test
 * calls it twice, and the order matters: the first run saves the profile answers that make the
 * second run skip the sheet. At the end, both stored pulses are read back through PulseRepository.
 */
package com.midator.pulse.feature.measure.back.ui.activity

import ai.dordevik.anurasdk.output.camera2.ActivityNavigator
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.collectors.PulseCameraViewModel
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.pulse.PulseRepository
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.app.Application
import android.graphics.ImageFormat
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.camera.FileFrames
import com.midator.pulse.camera.FileImageReader
import com.midator.pulse.feature.measure.back.ui.fragment.HealthAnalyzingFragment
import com.midator.pulse.feature.measure.back.ui.fragment.MeasureFinishFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeasurePulseActivityTest {

    @Test
    fun fingertipFramesAtTwoRatesAreMeasuredStoredAndReported() {
        // Set before the database is cleared below.
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
        // A new user: no profile answers left by an earlier test in this JVM
        ReviewRewardPrefs.getPreferences().edit().remove("user_gender").remove("user_age").remove("user_height").remove("user_weight").commit()
        // The camera stand-in's fingertip sample beats once in 25 frames: 72 a minute at 30 frames a
        // second, 90 at 37.5. The first run asks for the profile (then saved), the second does not.
        assertEquals(72.0, measure(30.0, profileAsked = true).toDouble(), 2.0)
        val prefs = ReviewRewardPrefs.getPreferences()
        // getInt with default 0 makes any missing key fail, so all four answers must have been
        // written by the sheet.
        assertTrue(listOf("user_gender", "user_age", "user_height", "user_weight").all { prefs.getInt(it, 0) > 0 })
        assertEquals(90.0, measure(37.5, profileAsked = false).toDouble(), 2.0)

        // Both rates are stored, the newest first
        var stored = emptyList<Int>()
        // The second pulse may still be saving after measure returns, so this polls up to about 2
        // s until the newest row holds a rate near 90.
        for (i in 0 until 100) {
            stored = runBlocking(Dispatchers.IO) { PulseRepository.loadPulses(2) }.map { it.pulse }
            if (stored.firstOrNull() in 88..92) break
            Thread.sleep(20)
        }
        // Index 0 is the newest, so the 37.5 fps run comes first and the 30 fps run second.
        assertTrue(stored[0] in 88..92 && stored[1] in 70..74)
    }

    /** Opens the measurement as the home card does and runs it on the sample at [fps]; returns the shown rate. */
    private fun measure(fps: Double, profileAsked: Boolean): Int {
        // A bare host activity plays the caller; the intent ActivityNavigator.start records on it
        // is used to build MeasurePulseActivity, so the screen gets the same extras as from the
        // real entry.
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ActivityNavigator.start(home)
        val activity = Robolectric.buildActivity(MeasurePulseActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        // Clicks measure_continue and lets the click's posted work run before any frame is fed.
        activity.findViewById<TextView>(R.id.measure_continue).performClick()
        ShadowLooper.idleMainLooper()

        // Keyed to the activity as owner, so this is the same view model instance the activity
        // uses.
        val viewModel = ViewModelProvider(activity)[PulseCameraViewModel::class.java]
        val frames = FileFrames.load(CameraSelector.LENS_FACING_BACK)
        val reader = FileImageReader(64, 48, ImageFormat.YUV_420_888, 2)
        var n = 0L
        // Frames are fed until the view model publishes a pulse, capped at 30 seconds' worth (900
        // frames at 30 fps, 1125 at 37.5), so a missed detection ends the loop and lastPulse!!
        // then fails.
        while (viewModel.lastPulse == null && n < fps * 30) {
            // n × 1e9 / fps is frame n's time in nanoseconds; for example, frame 30 at 30 fps gets
            // 1 000 000 000.
            reader.offer(frames, n, (n * 1e9 / fps).toLong(), 0)
            // use closes each image after analysis, even if analyzeImage throws.
            reader.acquireNextImage()!!.use { PulseCameraViewModel.analyzeImage(viewModel, it) }
            // The looper is idled on frames 0, 10, 20 and so on, so results posted by the analysis
            // are delivered without idling after every frame.
            if (n++ % 10 == 0L) ShadowLooper.idleMainLooper()
        }
        // Every beat counted is a real one: the rates kept stay near the rate, the intervals even
        val pulse = viewModel.lastPulse!!
        // With a pulse of 72, every kept rate must lie in 69..75, and the list must not be empty.
        assertTrue(pulse.pulseList.isNotEmpty() && pulse.pulseList.all { it in pulse.pulse - 3..pulse.pulse + 3 })
        assertTrue(pulse.sdnn < 20f && pulse.stressIndex < 2000f)

        // The analysing screen's 3 s bar, then the profile sheet on a first measurement
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val analyzing = currentFragment(activity) as? HealthAnalyzingFragment
        // The sheet is looked up in the analysing fragment's child manager; both safe casts give
        // null when that fragment or the sheet is absent.
        val sheet = analyzing?.childFragmentManager?.findFragmentByTag("UserProfileBottomSheet") as DialogFragment?
        if (profileAsked) {
            // Two steps on the sheet, continue and then analyze, each followed by an idle so that
            // the next button and then the navigation exist.
            sheet!!.requireView().findViewById<TextView>(R.id.btn_continue).performClick()
            ShadowLooper.idleMainLooper()
            sheet.requireView().findViewById<TextView>(R.id.btn_analyze).performClick()
            ShadowLooper.idleMainLooper()
        } else {
            // On the second run the saved profile means no sheet may appear.
            assertNull(sheet)
        }

        val finish = currentFragment(activity) as MeasureFinishFragment
        val shown = finish.requireView().findViewById<TextView>(R.id.pulse_num).text.toString().toInt()
        // The shown rate must equal the view model's pulse exactly, not merely be near the
        // expected rate.
        assertEquals(pulse.pulse, shown)
        finish.requireView().findViewById<TextView>(R.id.confirm).performClick()
        assertEquals(HealthReportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Confirm both opens the report and finishes the measuring activity.
        assertTrue(activity.isFinishing)
        return shown
    }

    /**
     * The current screen is the primary navigation fragment inside the child manager of the
     * fragment in fragment_container; the !! fails if the container is empty.
     */
    private fun currentFragment(activity: MeasurePulseActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.primaryNavigationFragment
}
