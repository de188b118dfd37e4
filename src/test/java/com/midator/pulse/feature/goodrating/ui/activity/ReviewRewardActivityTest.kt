package com.midator.pulse.feature.goodrating.ui.activity

import ai.dordevik.anurasdk.output.callbacks5.ReviewEvent
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.view.View
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewRewardActivityTest {

    @Test
    fun reopeningShowsTheStoredReviewResult() {
        ReviewRewardPrefs.saveReviewRewardState(ReviewEvent.PASSED.ordinal)

        val activity = Robolectric.buildActivity(ReviewRewardActivity::class.java).setup().get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.passedCard).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rejectedCard).visibility)
    }
}
