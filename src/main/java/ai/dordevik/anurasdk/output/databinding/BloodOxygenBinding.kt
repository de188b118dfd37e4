package ai.dordevik.anurasdk.output.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding shared by the self-test pages, the views in the order they are looked up; [variant]
 * tells the layout:
 * - 5 fragment_self_test_question: closeQuestion, nextBtn, prevBtn, progressBar, progressText,
 *   questionBottom, questionPager, questionStatusBar;
 * - 6 fragment_self_test_result: goToMeasure, reportBack, reportLevel, reportScore,
 *   reportStatusBar, reportSuggestion, reportTestName, reportTime.
 */
class BloodOxygenBinding(
    @JvmField val rootView: View,
    @JvmField val actionButton: View,
    @JvmField val backButton: View,
    @JvmField val levelText: View,
    @JvmField val scoreText: View,
    @JvmField val statusBar: View,
    @JvmField val bottomLayout: View,
    @JvmField val titleText: View,
    @JvmField val timeText: View,
    @JvmField val variant: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
