package ai.dordevik.anurasdk.output.databinding

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.progressindicator.LinearProgressIndicator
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

    // Variant 5 (question page) views under their layout names.
    val viewPager: ViewPager2 get() = titleText as ViewPager2
    val questionStatusBar: View get() = timeText
    val counterText: TextView get() = statusBar as TextView
    val progressIndicator: LinearProgressIndicator get() = scoreText as LinearProgressIndicator
    val prevButton: TextView get() = levelText as TextView
    val nextButton: TextView get() = backButton as TextView
    val questionBottom: View get() = bottomLayout

    // Variant 6 (result page).
    val goToMeasure: View get() = actionButton
}
