/*
 * Runs a questionnaire one question per page, in a ViewPager2 whose swiping is off, so pages
 * change only through the prev and next buttons, the answer callback or the shared view model's
 * currentIndex. onPageSelected keeps currentIndex, the counter, the adapter's selections and the
 * progress bar in step with the shown page. Answers go to the activity-scoped SelfTestViewModel by
 * index, and on the last page the test is submitted instead of advancing. The binding must exist
 * before onViewCreated reads it.
 */
package ai.dordevik.anurasdk.output.selftest2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.databinding.BloodOxygenBinding
import ai.dordevik.anurasdk.output.selftest.QuestionAdapter
import ai.dordevik.anurasdk.output.selftest3.SelfTestUiState
import ai.dordevik.anurasdk.output.selftest3.SelfTestViewModel
import com.midator.pulse.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlin.math.roundToInt

class SelfTestQuestionFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so most listeners reach views through safe
     * calls.
     */
    var binding: BloodOxygenBinding? = null
    val viewModel: SelfTestViewModel by activityViewModels()
    /**
     * Page last reported by onPageSelected, and -1 until the pager first selects one; answers are
     * saved under this index.
     */
    var currentIndex = -1

    /**
     * The answer is stored before moving, then the pager advances one page, or on the last page
     * (index 9 of 10 items) the test is submitted.
     */
    val adapter: QuestionAdapter = QuestionAdapter { _, answer ->
        viewModel.saveAnswer(currentIndex, answer)
        if (currentIndex < adapter.itemCount - 1) {
            (binding?.titleText as? ViewPager2)?.currentItem = currentIndex + 1
        } else {
            viewModel.submit()
        }
    }

    /**
     * missingId is set before each lookup, so the first absent view is the one named in the
     * exception: a null result leaves the run block through return@run and reaches the throw,
     * while return v ends onCreateView from inside the inline run once all are found.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_self_test_question, container, false)
        // id of the required child currently being looked up, reported if it is missing
        var missingId = R.id.closeQuestion
        run {
            val closeQuestion = ViewBindings.findChildViewById<ImageView>(v, missingId) ?: return@run
            missingId = R.id.nextBtn
            val nextBtn = ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@run
            missingId = R.id.prevBtn
            val prevBtn = ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@run
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<LinearProgressIndicator>(v, missingId) ?: return@run
            missingId = R.id.progressText
            val progressText = ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@run
            missingId = R.id.questionBottom
            val questionBottom = ViewBindings.findChildViewById<LinearLayout>(v, missingId) ?: return@run
            missingId = R.id.questionPager
            val questionPager = ViewBindings.findChildViewById<ViewPager2>(v, missingId) ?: return@run
            missingId = R.id.questionStatusBar
            val questionStatusBar = ViewBindings.findChildViewById<View>(v, missingId) ?: return@run
            missingId = R.id.questionTopBar
            ViewBindings.findChildViewById<LinearLayout>(v, missingId) ?: return@run
            binding = BloodOxygenBinding(
                v as ConstraintLayout,
                closeQuestion,
                nextBtn,
                prevBtn,
                progressBar,
                progressText,
                questionBottom,
                questionPager,
                questionStatusBar,
                5 // layout variant of the shared binding
            )
            return v
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    /**
     * Detaches the adapter from the pager before dropping the binding, so the pager stops holding
     * this fragment's adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (binding!!.titleText as ViewPager2).adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { height ->
            binding?.timeText?.let { sb ->
                sb.layoutParams = sb.layoutParams.apply {
                    this.height = height
                }
            }
        }

        // Read once before observing, so each inset update sets the padding to this fixed base
        // plus the new inset rather than adding to the last value; a base of 16 and an inset of 48
        // give 64.
        val bottomInitial = (binding!!.bottomLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        HomeLiveDataHolder.insetBottom.observe(viewLifecycleOwner) { bottomInset: Int ->
            binding?.bottomLayout?.setPadding(
                binding?.bottomLayout?.paddingLeft ?: 0, // left
                binding?.bottomLayout?.paddingTop ?: 0,  // top
                binding?.bottomLayout?.paddingRight ?: 0, // right
                bottomInset + bottomInitial               // bottom
            )
        }

        // 关闭
        (binding!!.actionButton as ImageView).setOnClickListener { requireActivity().finish() }

        (binding!!.titleText as ViewPager2).adapter = adapter
        (binding!!.titleText as ViewPager2).isUserInputEnabled = false
        (binding!!.titleText as ViewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Runs on every page change, whatever its source; only the new page is rebound with a
            // payload, so its saved answer shows without a full redraw.
            override fun onPageSelected(position: Int) {
                currentIndex = position
                (binding?.statusBar as? TextView)?.text = "${position + 1}"
                adapter.selections = viewModel.selections; adapter.notifyItemChanged(position, "payload_selection")

                // The shown page counts as done: index 2 of 10 gives 3 * 100 / 10 = 30.
                val progress = ((position + 1) * 100f / adapter.itemCount).roundToInt()
                (binding?.scoreText as? LinearProgressIndicator)?.setProgress(progress, true)
            }
        })

        (binding!!.levelText as TextView).setOnClickListener {
            // Back from the first question closes the activity rather than moving to index -1.
            if (currentIndex > 0) {
                (binding?.titleText as? ViewPager2)?.currentItem = currentIndex - 1
            }
            else {
                requireActivity().finish()
            }
        }

        (binding!!.backButton as TextView).setOnClickListener {
            // Same flow as the answer callback, but nothing is saved.
            if (currentIndex < adapter.itemCount - 1) {
                (binding?.titleText as? ViewPager2)?.currentItem = currentIndex + 1
            } else {
                viewModel.submit()
            }
        }

        // 同步页码/题目
        viewModel.uiState.observe (
            viewLifecycleOwner
        ) { s: SelfTestUiState ->
            s.currentIndex?.let { i: Int -> if ((binding?.titleText as? ViewPager2)?.currentItem != i) (binding?.titleText as? ViewPager2)?.setCurrentItem(i, true) }
        }
        // The questions, counter, progress and button states come from the state observer.
        viewModel.uiState.observe(viewLifecycleOwner, SelfTestStateObserver(this, 1)::invoke)
    }
}
