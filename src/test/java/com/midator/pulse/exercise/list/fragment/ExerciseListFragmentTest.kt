/*
 * Hosts ExerciseListFragment in a bare FragmentActivity and lets StubServerRule supply the server
 * data. The test waits until both adapters hold items, then checks the area and kind names. It
 * also checks that tapping a row starts ExerciseAreaDetailActivity with that row's locationId.
 * Rows are reached through RecyclerView view holders, which exist only after the list has been
 * measured and laid out.
 */
package com.midator.pulse.exercise.list.fragment

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import com.midator.pulse.exercise.area.activity.ExerciseAreaDetailActivity
import org.junit.Assert.assertEquals
import com.midator.pulse.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The exercise tab loads its two sections from the server; an area and a kind open their area page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExerciseListFragmentTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun listsAreasAndKindsAndOpensTheirAreas() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ExerciseListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The data arrives off the main thread. Each round sleeps 50 ms to let it arrive, then
        // idles the paused main looper so posted updates run. After 10 s the loop gives up, and
        // the asserts below report what is missing.
        val deadline = System.currentTimeMillis() + 10_000
        while ((fragment.partListHolder.value.itemCount == 0 || fragment.partListAdapter.value.itemCount == 0) &&
            System.currentTimeMillis() < deadline
        ) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("Chest", "Legs", "Core"), fragment.partListHolder.value.f.map { it.name })
        assertEquals("Stretching", fragment.partListAdapter.value.f.first().name)

        val list = fragment.binding.partList
        // A raw 1080 is an UNSPECIFIED MeasureSpec. The layout call gives the list a 1080 x 1920
        // area; without it, findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val legs = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Legs", legs.findViewById<TextView>(R.id.area_name).text)
        legs.performClick()
        // nextStartedActivity removes the intent it returns, so the later kind check sees only the
        // intent from its own click.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ExerciseAreaDetailActivity::class.java.name, started.component!!.className)
        // The id travels as a String extra, so it is read with getStringExtra; an Int extra would
        // read back as null.
        assertEquals("2", started.getStringExtra("locationId"))

        val kinds = fragment.binding.actionList
        kinds.measure(1080, 1920)
        kinds.layout(0, 0, 1080, 1920)
        // The kind list needs its own measure and layout pass before its first view holder can be
        // found and clicked.
        kinds.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val kind = shadowOf(activity).nextStartedActivity
        assertEquals(ExerciseAreaDetailActivity::class.java.name, kind.component!!.className)
        assertEquals("4", kind.getStringExtra("locationId"))
    }
}
