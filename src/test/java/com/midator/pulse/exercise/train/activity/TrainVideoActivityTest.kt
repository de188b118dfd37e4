/*
 * Drives TrainVideoActivity with a StubServerRule. The first test opens train 101, checks the
 * progress bar and the first action, presses back to raise TrainExitDialogFragment and completes
 * the train from it. The second test starts on TrainDetailActivity for train 103 and lets
 * simulated time run until the summary fragment appears. Both tests wait for the container
 * fragment, which appears only after the data loads, by sleeping briefly and idling the paused
 * main looper. In the second test, time advances through idleFor, so the player's delays fire
 * without real waiting.
 */
package com.midator.pulse.exercise.train.activity

import ai.dordevik.anurasdk.output.trainexit.TrainExitDialogFragment
import ai.dordevik.anurasdk.output.trainvideo.ParentViewHolder
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.exercise.train.fragment.TrainVideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.midator.pulse.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A train's workout plays its actions, back asks before leaving, and completing shows the summary. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainVideoActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun workoutPlaysAsksOnBackAndEndsOnTheSummary() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TrainVideoActivity::class.java)
            .putExtra("trainId", 101)
        val activity = Robolectric.buildActivity(TrainVideoActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) == null &&
            System.currentTimeMillis() < deadline
        ) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The cast fails if the first fragment shown is anything other than TrainVideoFragment.
        val video = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as TrainVideoFragment
        // Two actions repeated twice: one progress segment each, starting on the first one
        assertEquals(4, activity.findViewById<LinearLayout>(R.id.action_group_progress).childCount)
        assertEquals("Knee push-up", activity.findViewById<TextView>(R.id.train_name).text.toString())

        // Back goes through the dispatcher, so the activity's registered callback handles it.
        // Idling afterwards lets the dialog's transaction commit before the lookup.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is looked up in the video fragment's parent manager; single() fails if there
        // is no such dialog or more than one.
        val exit = video.parentFragmentManager.fragments.filterIsInstance<TrainExitDialogFragment>().single()
        // No action has finished yet, so all four progress segments still count as left.
        assertEquals("4 actions left", exit.requireView().findViewById<TextView>(R.id.remaining_actions).text.toString())

        exit.requireView().findViewById<TextView>(R.id.complete_train).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Completing from the dialog puts ParentViewHolder into the container instead of closing
        // the activity.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is ParentViewHolder)
    }
    @Test
    fun startOnTheDetailPagePlaysTheWorkoutThroughItsActionsToTheSummary() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val detail = Robolectric.buildActivity(
            TrainDetailActivity::class.java, Intent(app, TrainDetailActivity::class.java).putExtra("trainId", 103)
        ).setup().get()
        detail.findViewById<TextView>(R.id.tv_start).performClick()
        val started = shadowOf(detail).nextStartedActivity
        // getIntExtra falls back to 0, so a missing extra or one that is not an Int fails this
        // check.
        assertEquals(103, started.getIntExtra("trainId", 0))

        val activity = Robolectric.buildActivity(TrainVideoActivity::class.java, started).setup().get()
        // This is a lambda because the container's fragment is replaced as the workout moves on,
        // so it must be looked up afresh each time.
        val container = { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        val deadline = System.currentTimeMillis() + 10_000
        while (container() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Plank and Cat stretch, each 5 s of preparing and 40 s of training, timed by the player's clip
        val shown = LinkedHashSet<String>()
        var seconds = 0
        // Each round records the shown name, sleeps 20 ms for background work and advances the
        // main looper by one simulated second. The 150-second cap is above the 2 x (5 + 40) = 90 s
        // the two actions take. The LinkedHashSet keeps each name once, in the order it was first
        // seen.
        while (container() !is ParentViewHolder && seconds < 150) {
            shown.add(activity.findViewById<TextView>(R.id.train_name).text.toString())
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            seconds++
        }
        assertEquals(listOf("Plank", "Cat stretch"), shown.toList())
        // This fails if the loop stopped at the cap instead of reaching the summary.
        assertTrue(container() is ParentViewHolder)
    }
}
