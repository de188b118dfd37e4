package com.midator.pulse.feature.settings.ui.activity

import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.view.View
import com.midator.pulse.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun notificationSwitchTurnsOnAndIsStored() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val switch = activity.findViewById<View>(R.id.notify_switch)
        assertFalse(switch.isSelected)

        switch.performClick()

        assertTrue(switch.isSelected)
        assertTrue(ReviewRewardPrefs.getPreferences().getBoolean("notification_switch", false))
    }
}
