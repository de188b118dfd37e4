/*
 * Robolectric tests of the splash screen's start-up flow, run with the project's
 * ShadowTaskStackBuilder shadow. On a fresh install the consent dialog fragment appears: agreeing
 * stores "agree_privacy_policy" and starts GuideActivity, while disagreeing finishes the splash
 * without starting anything. A user with both stored flags set sees no dialog and lands on
 * UserPurchaseActivity above MainActivity. Every test starts from cleared preferences and idles
 * the main looper after building the activity, so the dialog or navigation posted during setup has
 * run.
 */
package com.midator.pulse.feature.splash.ui.activity

import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.os.Looper
import android.widget.TextView
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.ShadowTaskStackBuilder
import com.midator.pulse.feature.guide.ui.activity.GuideActivity
import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTaskStackBuilder::class])
class SplashActivityTest {

    // The app keeps its settings preferences in a process-wide holder, so each test starts clean.
    @Before
    fun freshInstall() {
        // commit() writes synchronously, so the clear has finished before the activity reads the
        // preferences.
        ReviewRewardPrefs.getPreferences().edit().clear().commit()
    }

    /**
     * This helper builds the splash, finds the consent fragment by its tag and clicks the view
     * with the given id. It idles the looper both before and after the click: first so the
     * fragment has been shown, then so the click's navigation and finish have run.
     */
    private fun clickInConsent(id: Int): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The tag has to match the one the splash uses, and the `!!` fails the test if the dialog
        // was never shown.
        val dialog = splash.supportFragmentManager.findFragmentByTag("UserAgreementDialog")!!
        dialog.requireView().findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    @Test
    fun agreeingStoresConsentAndOpensTheGuide() {
        val splash = clickInConsent(R.id.agree)
        // Agreeing must do three things together: start the guide, persist consent and finish the
        // splash.
        assertEquals(GuideActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(ReviewRewardPrefs.getPreferences().getBoolean("agree_privacy_policy", false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeingEndsTheApp() {
        val splash = clickInConsent(R.id.disagree)
        assertTrue(splash.isFinishing)
        // A null here means the disagree path started no activity at all.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun returningUnpaidUserSkipsConsentAndGuideForThePurchasePageOverTheMainScreen() {
        ReviewRewardPrefs.getPreferences().edit()
            .putBoolean("agree_privacy_policy", true).putBoolean("show_guide_page", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(splash.supportFragmentManager.findFragmentByTag("UserAgreementDialog"))
        val shadow = shadowOf(splash)
        // Latest first: the purchase page on top, the main screen under it.
        assertEquals(UserPurchaseActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        // The second call pops the intent started before the purchase page.
        assertEquals(MainActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
