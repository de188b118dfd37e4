package com.midator.pulse.feature.home.ui.fragment

import ai.dordevik.anurasdk.output.home.HomeFragment2
import ai.dordevik.anurasdk.output.storage.AppPreferences
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ai.dordevik.anurasdk.output.home.HomeFragment as HomeEmptyFragment

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun emptyHomeUntilTheFirstFaceScanThenTheMeasuredHome() {
        AppPreferences.dataLazy.value.putBoolean("key_is_home_measured", false).commit()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val home = HomeFragment()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, home).commitNow()
        ShadowLooper.idleMainLooper()
        assertTrue(home.childFragmentManager.findFragmentByTag("HomeEmptyFragment") is HomeEmptyFragment)

        // A finished face scan sets the flag; the tab swaps its content on the next resume.
        AppPreferences.dataLazy.value.putBoolean("key_is_home_measured", true).commit()
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(home.childFragmentManager.findFragmentByTag("HomeFragmentNew") is HomeFragment2)
    }
}
