/*
 * Robolectric tests of the About Us screen. The first test builds AboutUsActivity, reads its
 * version label, then clicks each legal row and checks the intent that click starts. The second
 * builds DisclaimersActivity and AIAlgorithmActivity and checks that their main text views are not
 * empty. Robolectric's nextStartedActivity consumes the most recent started intent, so checking it
 * right after each click pairs each row with its own intent.
 */
package com.midator.pulse.feature.settings.ui.activity

import android.view.View
import android.widget.TextView
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    @Test
    fun showsTheVersionAndOpensTheLegalScreens() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The expected label is a fixed string, so this assertion has to change whenever the
        // version shown on the screen changes.
        assertEquals("1.4.0", activity.findViewById<TextView>(R.id.about_us_app_version_name).text.toString())

        activity.findViewById<View>(R.id.about_us_disclaimers_container).performClick()
        // The `!!` means an intent with no component fails here with an exception rather than an
        // assertion message.
        assertEquals(DisclaimersActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.about_us_experience_plan_container).performClick()
        assertEquals(ExperiencePlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.ai_algorithm_container).performClick()
        assertEquals(AIAlgorithmActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.about_us_user_agreement_container).performClick()
        // The web-page rows are checked only by their "web_title" extra, so the target activity of
        // these two intents is not pinned.
        assertEquals(activity.getString(R.string.settings_user_agreement), shadowOf(activity).nextStartedActivity.getStringExtra("web_title"))
        activity.findViewById<View>(R.id.about_us_third_part_shared_info_list_container).performClick()
        assertEquals(activity.getString(R.string.settings_about_us_third_part_info), shadowOf(activity).nextStartedActivity.getStringExtra("web_title"))
    }

    @Test
    fun legalPagesShowTheirWords() {
        val disclaimers = Robolectric.buildActivity(DisclaimersActivity::class.java).setup().get()
        // Only non-emptiness is checked, so any text passes.
        assertTrue(disclaimers.findViewById<TextView>(R.id.content).text.isNotEmpty())
        val algorithm = Robolectric.buildActivity(AIAlgorithmActivity::class.java).setup().get()
        assertTrue(algorithm.findViewById<TextView>(R.id.ai_algorithm_name).text.isNotEmpty())
    }
}
