/*
 * Checks, under Robolectric, that the health archive fragment puts the newest of several stored
 * blood-pressure readings on its trend card and picks the matching advice text. The test seeds the
 * database inside runBlocking and attaches the fragment to a bare FragmentActivity. It then drains
 * the main looper repeatedly, so the fragment's asynchronous loading can finish before any view is
 * read.
 */
package com.midator.pulse.feature.healtharchive.ui.fragment

import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HealthArchiveFragmentTest {

    @Test
    fun theNewestOfEightStoredBloodPressuresShowsOnItsCardWithAdvice() {
        // Newer than any reading an earlier test in this JVM saved at its own time.
        val start = System.currentTimeMillis()
        runBlocking {
            // Seven ordinary 120/80 readings are saved one minute apart, at start + 0 to start + 6
            // minutes.
            repeat(7) { DatabaseHolder.insertBloodPressure(BloodPressure(sys = 120, dia = 80, status = "", createTime = start + it * 60_000L)) }
            // At start + 7 minutes, 142/91 is newer than all seven, so it alone must reach the
            // card.
            DatabaseHolder.insertBloodPressure(BloodPressure(sys = 142, dia = 91, status = "", createTime = start + 7 * 60_000L))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HealthArchiveFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Twenty rounds of idling plus 20 ms sleeps, about 400 ms of wall time, let background
        // reads post their results to the main thread.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        val card = fragment.requireView().findViewById<View>(R.id.trend_card_blood_pressure)
        assertEquals("142/91", card.findViewById<TextView>(R.id.card_value).text.toString())
        val label = activity.getString(R.string.home_blood_pressure)
        val high = activity.getString(R.string.health_archive_direction_high)
        // The expected advice is built from the same format string, filled with the card's label
        // and the 'high' direction word, so it follows the resources instead of a fixed sentence.
        assertEquals(
            activity.getString(R.string.health_archive_advice_obvious_abnormal, label, high),
            fragment.requireView().findViewById<TextView>(R.id.advice_content).text.toString()
        )
    }
}
