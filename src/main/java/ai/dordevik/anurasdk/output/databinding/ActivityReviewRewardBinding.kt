/*
 * Holds the views of activity_review_reward as plain constructor properties. Nothing here inflates
 * or looks them up, so whoever builds the binding must pass each view of that layout in the order
 * of the parameters. The cards, buttons and upload states are only carried here; nothing in this
 * class shows or hides them.
 */
package ai.dordevik.anurasdk.output.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of activity_review_reward (ReviewRewardActivity). */
class ActivityReviewRewardBinding(
    val rootLayout: ConstraintLayout,
    val btnBack: ImageView,
    val btnClaimReward: TextView,
    val btnClaimedDisabled: TextView,
    val btnGoRate: LinearLayout,
    val btnReUpload: TextView,
    val claimedCard: LinearLayout,
    val heroTitle: TextView,
    val infoCard: LinearLayout,
    val infoText: TextView,
    val passedCard: LinearLayout,
    val rejectedCard: LinearLayout,
    val resultContainer: LinearLayout,
    val resultHeroTitle: TextView,
    val rule1: TextView,
    val spaceTop: Space,
    val step2Number: TextView,
    val step2Title: TextView,
    val stepsContainer: LinearLayout,
    val uploadArea: FrameLayout,
    val uploadIcon: ImageView,
    val uploadSuccessState: LinearLayout,
    val uploadText: TextView,
) : ViewBinding {
    /**
     * Callers that ask the ViewBinding for its root get rootLayout, the ConstraintLayout passed
     * first.
     */
    override fun getRoot(): View = rootLayout
}
