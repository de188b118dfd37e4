/*
 * Launches MainActivity under Robolectric for two checks. First, that choosing a bottom-navigation
 * item moves the NavController to the matching destination and updates selectedItemId. Second,
 * that with debugMode off the startup queue ends up showing SubUnpaidRetainDialog.
 */
package com.midator.pulse

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun tabsSwitchTheShownDestination() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Navigation and dialog work is posted during startup, so idling runs it before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController
        assertEquals(R.id.navigation_home, nav.currentDestination!!.id)

        // Setting selectedItemId fires the same selection listener a tap on the tab would.
        main.binding.navView.selectedItemId = R.id.navigation_pulse_report
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.navigation_pulse_report, nav.currentDestination!!.id)
        assertEquals(R.id.navigation_pulse_report, main.selectedItemId)
    }

    @Test
    fun startupQueueOffersTheUnpaidUserTheRetainDialog() {
        // Turned off before launch so the startup flow takes its non-debug path.
        PulseApplication.debugMode = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Billing stand-in unpaid: of the startup dialogs, the unpaid-retain offer is the one shown.
        assertNotNull(main.supportFragmentManager.findFragmentByTag("SubUnpaidRetainDialog"))
    }
}
