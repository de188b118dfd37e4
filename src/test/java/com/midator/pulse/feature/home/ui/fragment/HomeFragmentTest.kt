/*
 * Exercises the home tab under Robolectric. The first test checks which child fragment the tab
 * shows, which depends on the 'key_is_home_measured' preference. The second checks where each
 * entrance card leads, first for an unpaid user and then for a paid one. Membership is switched by
 * reflection on PaySdk's private 'vip' field, and the @After method turns it back off. The second
 * test clears the database, saves one face scan through the pulse view model, launches the real
 * MainActivity and polls until the measured home shows that scan's time. Only then does it click
 * the cards and read the started intents from the shadow activity.
 */
package com.midator.pulse.feature.home.ui.fragment

import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.home.HomeFragment2
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.storage.AppPreferences
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.db.model.PulseFace
import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureSugarScanActivity
import com.midator.pulse.feature.bloodoxygen.ui.activity.BloodOxygenMeasureActivity
import com.midator.pulse.feature.measure.back.ui.activity.MeasurePulseActivity
import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity
import ai.dordevik.anurasdk.output.home.measureTimeText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.tools.pay.PaySdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ai.dordevik.anurasdk.output.home.HomeFragment as HomeEmptyFragment

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Reflective handle on PaySdk's 'vip' field, made accessible once; set(PaySdk, ...) passes the
     * PaySdk object itself as the instance.
     */
    private val vip = PaySdk::class.java.getDeclaredField("vip").apply { isAccessible = true }

    @After
    fun unpaid() = vip.set(PaySdk, false)

    @Test
    fun emptyHomeUntilTheFirstFaceScanThenTheMeasuredHome() {
        // commit() writes synchronously, so the flag is settled before the fragment is created and
        // reads it.
        AppPreferences.dataLazy.value.putBoolean("key_is_home_measured", false).commit()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val home = HomeFragment()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, home).commitNow()
        ShadowLooper.idleMainLooper()
        // The tag lookup must find the empty-state fragment class, imported here as
        // HomeEmptyFragment.
        assertTrue(home.childFragmentManager.findFragmentByTag("HomeEmptyFragment") is HomeEmptyFragment)

        // A finished face scan sets the flag; the tab swaps its content on the next resume.
        AppPreferences.dataLazy.value.putBoolean("key_is_home_measured", true).commit()
        // pause() then resume() on the same controller yields that resume without recreating the
        // activity or the fragment.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(home.childFragmentManager.findFragmentByTag("HomeFragmentNew") is HomeFragment2)
    }

    @Test
    fun measuredHomeShowsTheLatestScanAndEachCardOpensItsOwnScreen() {
        // Every table is emptied first, so the only scan on screen is the one saved below, not a
        // row left by an earlier test.
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
        AppPreferences.dataLazy.value.putBoolean("key_is_home_measured", true).commit()
        // A scan stored while unpaid: the unpaid home shows it as the last measured pulse.
        val scan = PulseFace.fromMeasurementResults(
            ai.dordevik.anurasdk.core.result.MeasurementResults("m1", 5, 6.0, 84f, 15f, 40f, 30f), false)
        // join() waits until the save has finished, so the row exists before MainActivity starts
        // loading.
        runBlocking { AppInitializer.getPulseViewModel().savePulseFace(scan).join() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val tab = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Drains every activity started during launch, so each later nextStartedActivity call
        // returns only what a card click started.
        while (shadowOf(activity).nextStartedActivity != null) continue
        // The home shows the time to the minute in the default locale; formatting the scan's own
        // createTime the same way gives the text to wait for.
        val shown = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(scan.createTime))
        // A lambda, because the child fragment may be added after this point; the safe cast yields
        // null until a HomeFragment2 is under that tag.
        val home = { tab.childFragmentManager.findFragmentByTag("HomeFragmentNew") as HomeFragment2? }
        // Up to 200 rounds of idling plus 10 ms sleeps, about 2 s, stopping as soon as the measure
        // time text contains the scan's time.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (home()?.binding?.measureTimeText?.text?.contains(shown) == true) break
            Thread.sleep(10)
        }
        // The saved scan's pulse of 84 must also be kept in preferences as the last measured
        // pulse.
        assertEquals(84f, AppPreferences.getLastMeasuredPulse()!!.pulse)
        assertTrue(home()!!.binding.measureTimeText.text.contains(shown))

        // Clicks the view with that id in the activity, runs the work the click posted and returns
        // the intent it started, or null if it started none.
        fun open(card: Int): android.content.Intent {
            activity.findViewById<View>(card).performClick()
            ShadowLooper.idleMainLooper()
            return shadowOf(activity).nextStartedActivity
        }
        // Unpaid: the vitals cards behind membership lead to the purchase page, heart rate to its measure.
        assertEquals(UserPurchaseActivity::class.java.name, open(R.id.blood_pressure_entrance).component!!.className)
        assertEquals(MeasurePulseActivity::class.java.name, open(R.id.hr_entrance).component!!.className)
        // The face scan has no quota for an unpaid user: its button leads to the purchase page too.
        assertEquals(UserPurchaseActivity::class.java.name, open(R.id.get_pulse_report).component!!.className)

        // From here on the user counts as paid; unpaid() clears this again after the test.
        vip.set(PaySdk, true)
        val bp = open(R.id.blood_pressure_entrance)
        assertEquals(BloodPressureSugarScanActivity::class.java.name, bp.component!!.className)
        val sugar = open(R.id.blood_sugar_entrance)
        assertEquals(BloodPressureSugarScanActivity::class.java.name, sugar.component!!.className)
        // Both vitals cards open the same scan screen, and only their 'extra_measure_type' extras
        // tell them apart; -1 is the default when the extra is absent.
        assertTrue(bp.getIntExtra("extra_measure_type", -1) != sugar.getIntExtra("extra_measure_type", -1))
        assertEquals(BloodOxygenMeasureActivity::class.java.name, open(R.id.blood_oxygen_entrance).component!!.className)
        assertEquals(MeasurePulseActivity::class.java.name, open(R.id.hr_entrance).component!!.className)
    }
}
