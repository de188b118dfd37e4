/*
 * Robolectric tests of SettingsActivity. A click on the notification switch turns its selected
 * state on and stores "notification_switch" in ReviewRewardPrefs' preferences. The name row drives
 * both sign-in and sign-out through dialogs. Each test idles the main looper after setup so that
 * work posted while the screen is being built has run before any view is read.
 */
package com.midator.pulse.feature.settings.ui.activity

import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun notificationSwitchTurnsOnAndIsStored() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Without this idle, the switch and name row may still hold their layout defaults when
        // they are asserted.
        ShadowLooper.idleMainLooper()
        val switch = activity.findViewById<View>(R.id.notify_switch)
        assertFalse(switch.isSelected)

        switch.performClick()

        assertTrue(switch.isSelected)
        // The default is false, so a key that was never written also fails this check.
        assertTrue(ReviewRewardPrefs.getPreferences().getBoolean("notification_switch", false))
    }

    @Test
    fun signsInFromTheNameRowAndOut() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val name = activity.findViewById<TextView>(R.id.user_name)
        assertEquals(activity.getString(R.string.member_login_now), name.text.toString())

        name.performClick()
        val page = ShadowDialog.getLatestDialog()
        // The first OK is pressed with the field empty, and the next line expects the dialog to
        // stay open.
        page.findViewById<View>(android.R.id.button1).performClick()
        assertTrue(page.isShowing)
        page.findViewById<EditText>(android.R.id.edit).setText("13812345678")
        page.findViewById<View>(android.R.id.button1).performClick()
        ShadowLooper.idleMainLooper()
        // The row is expected to show the entered number exactly as typed.
        assertEquals("13812345678", name.text.toString())

        name.performClick()
        // Clicking the name row again while signed in opens a confirmation dialog instead of the
        // sign-in page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_ok_btn).performClick()
        // The logout runs on the IO dispatcher.
        val deadline = System.currentTimeMillis() + 5_000
        // This polls for up to 5 s, sleeping 50 ms and idling the main looper on each pass so the
        // result posted back from the background work gets applied. On a timeout the loop simply
        // ends and the assertion below fails.
        while (name.text.toString() != activity.getString(R.string.member_login_now) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(activity.getString(R.string.member_login_now), name.text.toString())
    }
}
