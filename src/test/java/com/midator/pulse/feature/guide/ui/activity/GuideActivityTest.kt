/*
 * Pages through GuideActivity's ViewPager by tapping each page's next button. It then checks that
 * the last tap starts the purchase and main screens, marks the guide as shown and finishes the
 * guide. ShadowTaskStackBuilder is installed to handle the activity starts made at the end.
 */
package com.midator.pulse.feature.guide.ui.activity

import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.os.Looper
import android.widget.TextView
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.ShadowTaskStackBuilder
import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTaskStackBuilder::class])
class GuideActivityTest {

    @Test
    fun nextButtonsPageThroughToThePurchasePageOverTheMainScreen() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // Idling first lets the previous tap's page change land. Fragments are found by the
        // f-plus-position tag that ViewPager2's FragmentStateAdapter gives them, and the third tap
        // leaves the guide.
        for (page in 0..2) {
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(page, guide.viewPager.currentItem)
            val current = guide.supportFragmentManager.findFragmentByTag("f$page")!!
            current.requireView().findViewById<TextView>(R.id.guide_next).performClick()
        }
        // Unpaid (billing stand-in): the purchase page with the main screen under it.
        val shadow = shadowOf(guide)
        // Latest first: the purchase page on top, the main screen under it.
        assertEquals(UserPurchaseActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        // nextStartedActivity removes each intent it returns, so this second call reads the next
        // one.
        assertEquals(MainActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        // The preference set to true records that the guide has been seen.
        assertTrue(ReviewRewardPrefs.getPreferences().getBoolean("show_guide_page", false))
        assertTrue(guide.isFinishing)
    }
}
