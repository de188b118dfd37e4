package com.midator.pulse.feature.notice.ui.activity

import android.view.View
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NoticeCenterActivityTest {

    @Test
    fun withNoNoticesTheEmptyViewShows() {
        val activity = Robolectric.buildActivity(NoticeCenterActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.clEmpty).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.clNetError).visibility)
    }
}
