/*
 * Shows a review-reward screen that walks the user through picking a screenshot, uploads it, and
 * switches the layout between step, result and claimed views. onCreate builds the view binding by
 * hand, colours highlighted phrases, and restores the last saved ReviewEvent from preferences. It
 * then collects resultFlow so that later results redraw the screen. Picking an image goes through
 * pickMediaLauncher, which starts submitReview in the activity's lifecycleScope; the outcome is
 * saved through ReviewRewardPrefs and emitted on the shared flow. showReward is the single place
 * that maps each ReviewEvent to view visibility, while uploadEnabled and pendingUpload decide
 * which clicks and picks lead to an upload.
 */
package com.midator.pulse.feature.goodrating.ui.activity

import ai.dordevik.anurasdk.output.analytics.AnalyticsLogger
import ai.dordevik.anurasdk.output.api.ApiException
import ai.dordevik.anurasdk.output.api.ReviewApi
import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.callbacks5.ReviewEvent
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.databinding.ActivityReviewRewardBinding
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs

import ai.dordevik.anurasdk.output.review.VipInfo
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.tools.pay.PaySdk

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReviewRewardActivity : EdgeToEdgeActivity() {

    lateinit var binding: ActivityReviewRewardBinding
    /**
     * Gates clicks on the upload area; it is set by activateUploadArea, or when the restored state
     * is DEFAULT or UPLOAD_SUCCESS.
     */
    private var uploadEnabled: Boolean = false
    private var reviewSubmitted: Boolean = false
    /**
     * When true, the next picker result is consumed without uploading; btnReUpload clears it just
     * before launching the picker.
     */
    private var pendingUpload: Boolean = false

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, which the Activity Result API requires.
     */
    val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (pendingUpload) {
            // A result arriving while pendingUpload is set is dropped and the flag is cleared, so
            // only a later pick, such as one from the upload area, reaches submitReview.
            pendingUpload = false
            return@registerForActivityResult
        }

        // A null uri means the picker closed without a chosen image, so nothing is uploaded.
        if (uri != null) {
            // Launched in lifecycleScope, so leaving the activity cancels an upload that is still
            // running.
            lifecycleScope.launch {
                submitReview(this@ReviewRewardActivity, uri.toString())
            }
        }
    }

    /** Opens the app's page in the app store and remembers that the user went to rate. */
    private fun goRate() {
        ReviewRewardPrefs.getPreferences().edit().putBoolean("review_reward_gone_to_rate", true).apply()
        activateUploadArea()
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // No app store on the device: the upload area still takes the screenshot.
        }
    }

    /**
     * Asks the server for the reward the passed review earned and posts it with the member's VIP
     * info; the observer in onCreate then shows the claimed step.
     */
    private fun claimReward() {
        reviewSubmitted = true
        lifecycleScope.launch {
            try {
                val info = withContext(Dispatchers.IO) { ReviewApi.queryRewardInfo() }
                if (info.reviewReward > 0.0) ReviewRewardPrefs.saveReviewRewardState(ReviewEvent.CLAIMED.ordinal)
                HomeLiveDataHolder.liveData.value = VipInfo(PaySdk.queryUser()?.expireTime) to info
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AnalyticsLogger.log("exception=${e.message ?: "unknown"}")
            }
        }
    }

    private fun activateUploadArea() {
        // The early return makes the styling run once; later calls do nothing while uploadEnabled
        // stays true.
        if (uploadEnabled) return
        uploadEnabled = true

        // The Long hex literal is narrowed with toInt to the signed ARGB Int that setTextColor
        // expects.
        val activeColor = 0xFF212121.toInt()
        binding.step2Number.setTextColor(activeColor)
        binding.step2Title.setTextColor(activeColor)

        binding.uploadArea.background =
            getDrawable(R.drawable.shape_review_upload_area_active)
        binding.uploadArea.isClickable = true

        binding.uploadIcon.setBackgroundResource(
            R.drawable.shape_review_upload_icon_active
        )
        binding.uploadText.text =
            getString(R.string.review_reward_upload_active_hint)
        binding.uploadText.setTextColor(0xFFE53935.toInt())
    }

    /**
     * Shared by the three result states; the caller toggles the individual cards inside.
     */
    private fun showResultCards() {
        binding.resultContainer.visibility = View.VISIBLE
        binding.infoCard.visibility = View.VISIBLE
    }

    /**
     * DEFAULT and UPLOAD_SUCCESS keep the steps visible and hide the result container. The other
     * three hide the steps and differ only in which result card and button show. Every branch sets
     * the container visibility explicitly, so no card from the previous state stays visible.
     */
    fun showReward(state: ReviewEvent) {
        when (state) {
            ReviewEvent.DEFAULT -> {
                binding.stepsContainer.visibility = View.VISIBLE
                binding.resultContainer.visibility = View.GONE
                binding.uploadArea.visibility = View.VISIBLE
                binding.uploadSuccessState.visibility = View.GONE
            }
            ReviewEvent.UPLOAD_SUCCESS -> {
                binding.stepsContainer.visibility = View.VISIBLE
                binding.resultContainer.visibility = View.GONE
                binding.uploadArea.visibility = View.GONE
                binding.uploadSuccessState.visibility = View.VISIBLE
            }
            ReviewEvent.REJECTED -> {
                binding.stepsContainer.visibility = View.GONE
                showResultCards()
                binding.rejectedCard.visibility = View.VISIBLE
                binding.btnReUpload.visibility = View.VISIBLE
                binding.passedCard.visibility = View.GONE
                binding.claimedCard.visibility = View.GONE
                binding.btnClaimedDisabled.visibility = View.GONE
            }
            ReviewEvent.PASSED -> {
                binding.stepsContainer.visibility = View.GONE
                showResultCards()
                binding.rejectedCard.visibility = View.GONE
                binding.btnReUpload.visibility = View.GONE
                binding.passedCard.visibility = View.VISIBLE
                binding.claimedCard.visibility = View.GONE
                binding.btnClaimedDisabled.visibility = View.GONE
            }
            ReviewEvent.CLAIMED -> {
                binding.stepsContainer.visibility = View.GONE
                showResultCards()
                binding.rejectedCard.visibility = View.GONE
                binding.btnReUpload.visibility = View.GONE
                binding.passedCard.visibility = View.GONE
                binding.claimedCard.visibility = View.VISIBLE
                binding.btnClaimedDisabled.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the binding can be assembled by hand below, before
        // setContentView.
        val rootView = layoutInflater.inflate(R.layout.activity_review_reward, null, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // Each lookup throws at once with the resource name if its id is absent from the inflated
        // layout.
        val btnBack = requireView<ImageView>(R.id.btnBack)
        val btnClaimReward = requireView<TextView>(R.id.btnClaimReward)
        val btnClaimedDisabled = requireView<TextView>(R.id.btnClaimedDisabled)
        val btnGoRate = requireView<LinearLayout>(R.id.btnGoRate)
        val btnReUpload = requireView<TextView>(R.id.btnReUpload)
        val claimedCard = requireView<LinearLayout>(R.id.claimedCard)
        // Some views are fetched only to confirm they exist and are not kept in the binding.
        requireView<TextView>(R.id.heroBadge)
        requireView<TextView>(R.id.heroDesc)
        val heroTitle = requireView<TextView>(R.id.heroTitle)
        val infoCard = requireView<LinearLayout>(R.id.infoCard)
        val infoText = requireView<TextView>(R.id.infoText)
        val passedCard = requireView<LinearLayout>(R.id.passedCard)
        val rejectedCard = requireView<LinearLayout>(R.id.rejectedCard)
        requireView<TextView>(R.id.rejectedDesc)
        val resultContainer = requireView<LinearLayout>(R.id.resultContainer)
        requireView<TextView>(R.id.resultHeroBadge)
        requireView<TextView>(R.id.resultHeroDesc)
        val resultHeroTitle = requireView<TextView>(R.id.resultHeroTitle)
        val rule1 = requireView<TextView>(R.id.rule_1)
        val spaceTop = requireView<Space>(R.id.spaceTop)
        val step2Number = requireView<TextView>(R.id.step2Number)
        val step2Title = requireView<TextView>(R.id.step2Title)
        val stepsContainer = requireView<LinearLayout>(R.id.stepsContainer)
        requireView<ConstraintLayout>(R.id.toolbar)
        requireView<TextView>(R.id.toolbarTitle)
        val uploadArea = requireView<FrameLayout>(R.id.uploadArea)
        val uploadIcon = requireView<ImageView>(R.id.uploadIcon)
        val uploadSuccessState = requireView<LinearLayout>(R.id.uploadSuccessState)
        requireView<TextView>(R.id.uploadSuccessText)
        val uploadText = requireView<TextView>(R.id.uploadText)
        requireView<TextView>(R.id.vipTitle)
        requireView<TextView>(R.id.vipValidity)

        // The cast requires the layout root to be a ConstraintLayout; the binding constructor
        // takes views positionally, so their order must match its parameter list.
        val root = rootView as ConstraintLayout
        binding = ActivityReviewRewardBinding(
            root,
            btnBack, btnClaimReward, btnClaimedDisabled, btnGoRate, btnReUpload,
            claimedCard, heroTitle, infoCard, infoText, passedCard,
            rejectedCard, resultContainer, resultHeroTitle, rule1, spaceTop,
            step2Number, step2Title, stepsContainer, uploadArea, uploadIcon,
            uploadSuccessState, uploadText
        )
        setContentView(root)

        // Acts only when vipInfo is present and reviewSubmitted is true. It then shows CLAIMED if
        // a VIP end date is set or the review reward is above zero. A blank end date with a null
        // review list ends the check without a change.
        HomeLiveDataHolder.liveData.observe(this) { (vipInfo, getReviewListR) ->
            if (vipInfo == null) return@observe

            if (reviewSubmitted) {
                val vipEndDate = vipInfo.vipEndDate
                if (!vipEndDate.isNullOrBlank() ||
                    (getReviewListR ?: return@observe).reviewReward > 0.0
                ) {
                    showReward(ReviewEvent.CLAIMED)
                }
            }
        }

        ViewUtils.applyRtlMirror(binding.btnBack, PulseApplication.isRtl)
        binding.btnBack.setOnClickListener { finish() }

        // Opens the app's store page to rate it; the upload area then takes the screenshot.
        binding.btnGoRate.setOnClickListener { goRate() }

        // Resets to DEFAULT and enables the upload area, then opens the picker; pendingUpload is
        // cleared, so the picked image goes to submitReview.
        binding.btnReUpload.setOnClickListener {
            showReward(ReviewEvent.DEFAULT)
            pendingUpload = false
            activateUploadArea()
            pickMediaLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }

        // Ignored until the area is enabled; this launch does not set pendingUpload, so its picked
        // image goes to submitReview.
        binding.uploadArea.setOnClickListener {
            if (!uploadEnabled) return@setOnClickListener
            pickMediaLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }

        binding.btnClaimReward.setOnClickListener { claimReward() }

        val highlightColorYellow = Color.parseColor("#FFD54F")
        val highlightColorRed = Color.parseColor("#E53935")

        // The highlight part is searched for inside the title text; if the title does not contain
        // it, the title is shown without colour.
        val heroPart1 = getString(R.string.review_reward_hero_title)
        val heroPart2 = getString(R.string.review_reward_hero_title_highlight)
        highlightText(binding.heroTitle, heroPart1, listOf(heroPart2), highlightColorYellow)
        highlightText(binding.resultHeroTitle, heroPart1, listOf(heroPart2), highlightColorYellow)

        val rule1Highlight = getString(R.string.review_reward_rule_1_highlight)
        // The highlight is formatted into the rule string, so highlightText can find it there and
        // colour that range.
        val rule1Text = getString(R.string.review_reward_rule_1, rule1Highlight)
        highlightText(
            binding.rule1,
            rule1Text,
            listOf(rule1Highlight),
            highlightColorRed
        )

        val recordHighlight1 = getString(R.string.review_reward_info_highlight_1)
        val recordHighlight2 = getString(R.string.review_reward_info_highlight_2)
        // Both highlights are inserted into the info text and coloured independently, each at its
        // first occurrence.
        val recordInfoText = getString(R.string.review_reward_info_text, recordHighlight1, recordHighlight2)
        highlightText(
            binding.infoText,
            recordInfoText,
            listOf(recordHighlight1, recordHighlight2),
            highlightColorRed
        )

        // Restore persisted state
        val prefs = ReviewRewardPrefs.getPreferences()
        // A missing key yields -1, and any value outside the ReviewEvent index range falls back to
        // DEFAULT instead of indexing out of bounds.
        val saved = prefs.getInt("review_reward_state", -1)
        if (saved in ReviewEvent.entries.indices) {
            val state = ReviewEvent.entries[saved]
            showReward(state)
            // Only these two states make area taps work; this sets the flag only, and result
            // states leave uploadEnabled false.
            if (state == ReviewEvent.UPLOAD_SUCCESS || state == ReviewEvent.DEFAULT) {
                uploadEnabled = true
            }
        } else {
            showReward(ReviewEvent.DEFAULT)
        }
        // Back from rating in the store, the upload area takes the screenshot.
        if (prefs.getBoolean("review_reward_gone_to_rate", false)) activateUploadArea()

        // Collection starts after the restored state is drawn, so a later result overrides it.
        // Results emitted while no activity is collecting are not replayed and come back only
        // through the saved preference.
        lifecycleScope.launch {
            resultFlow.collect { state -> showReward(state) }
        }
        Analytics.logEvent("event_positive_review_detail_page_show", null)
    }

    companion object {
        /**
         * Kept in the companion object so submitReview can emit without an activity reference, and
         * every collecting instance sees the same events. With replay 0 and no buffer, emit
         * returns at once when nobody collects and otherwise waits for collectors to take the
         * value.
         */
        private val _resultEvents =
            MutableSharedFlow<ReviewEvent>(replay = 0)
        val resultFlow: SharedFlow<ReviewEvent> = _resultEvents.asSharedFlow()

        private fun highlightText(
            textView: android.widget.TextView,
            fullText: String,
            highlights: List<String>,
            color: Int
        ) {
            // Each target is coloured at its first occurrence only, and a target missing from
            // fullText is skipped. For fullText "Earn 7 days VIP" and target "7 days", indexOf
            // gives 5 and the span covers 5 until 11.
            val spannable = SpannableString(fullText)
            for (target in highlights) {
                val startIdx = fullText.indexOf(target)
                if (startIdx >= 0) {
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        startIdx,
                        startIdx + target.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            textView.text = spannable
        }

        /**
         * Saves each outcome before emitting it, so a screen opened later restores the same result
         * even if no collector received the event.
         */
        private suspend fun submitReview(activity: ReviewRewardActivity, imagePath: String) {
            Analytics.logEvent("event_upload_screenshot_done", null)
            try {
                // The upload runs on the IO dispatcher, and the function then resumes on the
                // caller's context for the emit and analytics calls.
                val response = withContext(Dispatchers.IO) {
                    ReviewApi.uploadScreenshot(imagePath)
                }
                // Status 1 counts as passed; any other status is treated as a rejection, and its
                // reason is logged.
                if (response.status == 1) {
                    ReviewRewardPrefs.saveReviewRewardState(ReviewEvent.PASSED.ordinal)
                    _resultEvents.emit(ReviewEvent.PASSED)
                    Analytics.logEvent("event_review_success", null)
                } else {
                    response.toString()
                    ReviewRewardPrefs.saveReviewRewardState(ReviewEvent.REJECTED.ordinal)
                    _resultEvents.emit(ReviewEvent.REJECTED)
                    AnalyticsLogger.log("is_positive=0, reason=${response.reason}")
                }
            } catch (e: CancellationException) {
                // Rethrown first so that cancellation of the lifecycleScope job is not swallowed
                // by the general Exception branch below.
                throw e
            } catch (e: ApiException) {
                AnalyticsLogger.log("code=${e.code}, msg=${e.msg ?: ""}")
                // Only the listed codes become a rejection; any other ApiException is logged and
                // leaves both the saved state and the screen unchanged.
                when (e.code) {
                    9310, 9401, 9402, 9403 -> {
                        ReviewRewardPrefs.saveReviewRewardState(ReviewEvent.REJECTED.ordinal)
                        _resultEvents.emit(ReviewEvent.REJECTED)
                    }
                }
            } catch (e: Exception) {
                // Any other failure is logged with its message and leaves the screen as it was.
                AnalyticsLogger.log("exception=${e.message ?: "unknown"}")
            }
        }
    }
}
