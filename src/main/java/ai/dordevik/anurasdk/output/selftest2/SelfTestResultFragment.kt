/*
 * Shows the outcome of a finished self-test from the activity-scoped SelfTestViewModel. Once its
 * state reaches the RESULT stage with both test info and a result, it fills in the title, the
 * time, a 0–100 score, the level title and the level's suggestion. Opening the page logs an
 * analytics event with the test type. Inset observers pad the layout around the system bars. The
 * back icon finishes the activity, and the action button starts a measurement through LoginHelper.
 */
package ai.dordevik.anurasdk.output.selftest2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.google.android.material.card.MaterialCardView
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.databinding.BloodOxygenBinding
import ai.dordevik.anurasdk.output.login3.LoginHelper
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.selftest3.SelfTestUiState
import ai.dordevik.anurasdk.output.selftest3.SelfTestViewModel
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class SelfTestResultFragment : Fragment() {
    var binding: BloodOxygenBinding? = null
    /**
     * Formats the result time, using the default locale as it was when the fragment was
     * constructed.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    // 复用宿主 Activity 的 ViewModel（activityViewModels）
    private val viewModel: SelfTestViewModel by activityViewModels()

    /**
     * Looks up each required view in order, setting missingId first so that the exception names
     * the first one absent. return@run jumps to the throw, while return v inside the inline run
     * ends onCreateView once all views are found. The labels, title, toolbar, card and score
     * container are only checked to exist and are not kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_self_test_result, container, false)
        // id of the required child currently being looked up, reported if it is missing
        var missingId = R.id.goToMeasure
        run {
            val goToMeasure = ViewBindings.findChildViewById<AppCompatTextView>(v, missingId) ?: return@run
            missingId = R.id.reportBack
            val reportBack = ViewBindings.findChildViewById<ImageView>(v, missingId) ?: return@run
            missingId = R.id.reportLevel
            val reportLevel = ViewBindings.findChildViewById<AppCompatTextView>(v, missingId) ?: return@run
            missingId = R.id.reportLevelLabel
            ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@run
            missingId = R.id.reportScore
            val reportScore = ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@run
            missingId = R.id.reportScoreLabel
            ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@run
            missingId = R.id.reportStatusBar
            val reportStatusBar = ViewBindings.findChildViewById<View>(v, missingId) ?: return@run
            missingId = R.id.reportSuggestion
            val reportSuggestion = ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@run
            missingId = R.id.reportTestName
            val reportTestName = ViewBindings.findChildViewById<AppCompatTextView>(v, missingId) ?: return@run
            missingId = R.id.reportTime
            val reportTime = ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@run
            missingId = R.id.reportTitle
            ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@run
            missingId = R.id.reportToolbar
            ViewBindings.findChildViewById<LinearLayout>(v, missingId) ?: return@run
            missingId = R.id.resultCard
            ViewBindings.findChildViewById<MaterialCardView>(v, missingId) ?: return@run
            missingId = R.id.score_container
            ViewBindings.findChildViewById<LinearLayout>(v, missingId) ?: return@run
            binding = BloodOxygenBinding(
                v as NestedScrollView,
                goToMeasure,
                reportBack,
                reportLevel,
                reportScore,
                reportStatusBar,
                reportSuggestion,
                reportTestName,
                reportTime,
                6 // layout variant of the shared binding
            )
            return v
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    /**
     * Drops the binding so the destroyed view's children are not held; callbacks that run after
     * this must not dereference it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 上报结果页展示事件
        val type = viewModel.selfTestType
        // Fires on every view creation, so a recreated view logs the event again.
        Analytics.logEvent("event_high_risk_testing_result_page_show", mapOf("type" to type.name))

        // status bar inset
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { height ->
            binding!!.statusBar.let { sb ->
                sb.layoutParams = sb.layoutParams.apply {
                    this.height = height
                }
            }
        }

        // nav bar inset
        val actionButtonBottomInitial =
            (binding!!.actionButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        // The button's bottom margin is read once, above. Each update therefore sets the bottom
        // padding to that base plus the current inset instead of stacking insets.
        HomeLiveDataHolder.insetBottom.observe(viewLifecycleOwner) { bottomInset ->
            binding?.actionButton?.setPadding(
                binding?.actionButton?.paddingLeft ?: 0,  // left
                binding?.actionButton?.paddingTop ?: 0,   // top
                binding?.actionButton?.paddingRight ?: 0, // right
                bottomInset + actionButtonBottomInitial   // bottom
            )
        }

        // 返回（finish Activity）
        ViewUtils.applyRtlMirror(binding!!.backButton as ImageView, PulseApplication.isRtl)
        (binding!!.backButton as ImageView).setOnClickListener { requireActivity().finish() }

        // 前往测量
        (binding!!.actionButton as AppCompatTextView).setOnClickListener {
            LoginHelper.startMeasure(requireActivity(), false)

        }

        // 渲染结果
        viewModel.uiState.observe (
            viewLifecycleOwner
        ) { state: SelfTestUiState ->
            if (state.stage != SelfTestStage.RESULT) return@observe
            // Both are required, so a state still missing either one is skipped until a later
            // state arrives. A missing resultTimestamp falls back to the current time.
            val info = state.testInfo ?: return@observe
            val result = state.result ?: return@observe

            (binding!!.titleText as AppCompatTextView).text = info.title
            (binding!!.timeText as TextView).text =
                state.resultTimestamp?.let { dateFormat.format(Date(it)) }
                    ?: dateFormat.format(Date())

            val max = result.maxScore
            val atrisk = result.riskScore
            // Inverts the risk share: max 20 and risk 5 give (1 - 0.25) * 100 = 75. A risk above
            // max is clamped, giving 0, and a max of 0 yields 0 instead of dividing by zero.
            val score = if (max == 0) 0 else ((1 - (atrisk.toFloat() / max).coerceIn(0f, 1f)) * 100).roundToInt()
            (binding!!.scoreText as TextView).text = "$score"
            // The level supplies both the headline text and the advice text below it.
            val template = result.level
            (binding!!.levelText as AppCompatTextView).text = template.title
            (binding!!.bottomLayout as TextView).text = template.suggestion
        }
    }
}
