package ai.dordevik.anurasdk.output.selftest2

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.room.AmbiguousColumnResolver

import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage
import ai.dordevik.anurasdk.output.selftest3.SelfTestUiState

import com.midator.pulse.feature.selftest.ui.fragment.SelfTestFragment

/**
 * Callback shared by several observers and selected by [kind]: it swaps the child
 * fragment for the current self-test stage or moves a bottom view above the inset.
 */
class StateLambda(
    @JvmField val value: Int,
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val state = input as SelfTestUiState
                val fragment = target as SelfTestFragment
                val stage = state.stage
                // The child is replaced only when the stage changes, so repeated emissions of the
                // same stage keep the current child fragment and its state.
                if (fragment.selfTestHelper != stage) {
                    fragment.selfTestHelper = stage
                    // This is a when expression with no else, so every stage needs a branch here
                    // or it will not compile.
                    val fragmentToShow: Fragment = when (stage) {
                        SelfTestStage.INTRO    -> IntroFragment()
                        SelfTestStage.QUESTION -> SelfTestQuestionFragment()
                        SelfTestStage.RESULT   -> SelfTestResultFragment()
                    }
                    // value holds the container view id here
                    fragment.childFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(value, fragmentToShow)
                        .commit()
                }
            }
            1 -> {
                // In kinds 1 to 3, value is the base bottom margin and the input is an extra inset
                // that may be null.
                val inset = input as Int?
                val binding = (target as IntroFragment).binding!!
                val introStartBtn: View = binding.introStartBtn as TextView
                applyBottomMargin(introStartBtn, inset)
            }
            2 -> {
                val inset = input as Int?
                val binding = (target as SelfTestQuestionFragment).binding!!
                val questionBottom: View = binding.questionBottom as LinearLayout
                applyBottomMargin(questionBottom, inset)
            }
            3 -> {
                val inset = input as Int?
                val binding = (target as SelfTestResultFragment).binding!!
                val goToMeasure: View = binding.goToMeasure as AppCompatTextView
                applyBottomMargin(goToMeasure, inset)
            }
            // Any other kind was Room's AmbiguousColumnResolver lambda: library code, left out.
        }
        return Unit
    }

    // Sets the bottom margin to value plus the inset, only when it changed.
    private fun applyBottomMargin(view: View, inset: Int?) {
        // A null inset counts as zero. For example, value 24 with inset 48 gives a margin of 72,
        // and with a null inset it gives 24.
        val insetValue = inset ?: 0
        // Views whose layout params carry no margins are left unchanged.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val bottom = value + insetValue
        // Assigning layoutParams requests a new layout, so it is skipped when the margin already
        // matches.
        if (params.bottomMargin != bottom) {
            params.bottomMargin = bottom
            view.layoutParams = params
        }
    }
}
