/*
 * Walks ReviewRewardActivity through its review flow, with ReviewRewardPrefs holding the state
 * between steps. A first-time user goes to rate, uploads a screenshot and claims the reward. A
 * user stored as REJECTED re-uploads and reaches the passed card. The image picker is answered
 * through ShadowActivity.receiveResult with a file Uri to a PNG written into the cache directory.
 * The cards appear only after processing, which waitFor lets run.
 */
package com.midator.pulse.feature.goodrating.ui.activity

import ai.dordevik.anurasdk.output.callbacks5.ReviewEvent
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.midator.pulse.R
import com.midator.pulse.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ReviewRewardActivityTest {
    @get:Rule
    val server = StubServerRule()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aFirstTimeUserRatesUploadsAScreenshotAndClaims() {
        val activity = Robolectric.buildActivity(ReviewRewardActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnGoRate).performClick()
        // Going to rate opens an ACTION_VIEW intent and records that the user went, before any
        // upload takes place.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertTrue(ReviewRewardPrefs.getPreferences().getBoolean("review_reward_gone_to_rate", false))

        val screenshot = File(activity.cacheDir, "screenshot.png")
        // A blank 360 x 640 RGB PNG serves as the uploaded screenshot.
        ImageIO.write(BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB), "png", screenshot)
        activity.findViewById<View>(R.id.uploadArea).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The picker's request is answered with RESULT_OK and the screenshot's file Uri, as a
        // chosen image would be.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(screenshot)))
        val passed = activity.findViewById<View>(R.id.passedCard)
        waitFor { passed.isShown }
        assertTrue(passed.isShown)

        activity.findViewById<View>(R.id.btnClaimReward).performClick()
        val claimed = activity.findViewById<View>(R.id.claimedCard)
        waitFor { claimed.isShown }
        assertTrue(claimed.isShown)
        // The state is stored as the enum's ordinal, so reordering ReviewEvent changes what saved
        // values mean.
        assertEquals(ReviewEvent.CLAIMED.ordinal, ReviewRewardPrefs.getPreferences().getInt("review_reward_state", -1))
    }

    @Test
    fun aRejectedUserReUploadsAScreenshotAndPasses() {
        // commit writes the REJECTED state synchronously before the activity is built, so the
        // activity opens in that state.
        ReviewRewardPrefs.getPreferences().edit().putInt("review_reward_state", ReviewEvent.REJECTED.ordinal).commit()
        val activity = Robolectric.buildActivity(ReviewRewardActivity::class.java).setup().get()
        val reUpload = activity.findViewById<View>(R.id.btnReUpload)
        // In the rejected state, the re-upload button is visible as soon as the activity starts.
        assertTrue(reUpload.isShown)

        val screenshot = File(activity.cacheDir, "screenshot.png")
        ImageIO.write(BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB), "png", screenshot)
        reUpload.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(screenshot)))
        val passed = activity.findViewById<View>(R.id.passedCard)
        waitFor { passed.isShown }
        assertTrue("a re-uploaded screenshot reaches the passed card", passed.isShown)
    }
}
