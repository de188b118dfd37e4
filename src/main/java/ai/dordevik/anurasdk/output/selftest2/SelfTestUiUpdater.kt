/*
 * Applies observed values to the intro fragment's binding. With kind 0 a status bar height resizes
 * the spacer view. Otherwise a self-test UI state fills the title, the question count with
 * duration, the description and the logo.
 */
package ai.dordevik.anurasdk.output.selftest2

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ai.dordevik.anurasdk.output.selftest3.SelfTestUiState

import com.bumptech.glide.Glide
import com.midator.pulse.R

/** Updates the intro screen: the status bar spacer height ([kind] 0) or the test details. */
class SelfTestUiUpdater(@JvmField val fragment: IntroFragment, @JvmField val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val statusBarHeight = input as Int?
                val introStatusBar: View = fragment.binding!!.introStatusBar
                // A null height throws at this unwrap, even though the cast above accepts null.
                val height: Int = statusBarHeight!!
                val layoutParams = introStatusBar.layoutParams
                layoutParams.height = height
                // Reassigning the params makes the view pick up the new height.
                introStatusBar.layoutParams = layoutParams
            }
            else -> {
                // A state without test info leaves every view as it was.
                val testInfo = (input as SelfTestUiState).testInfo ?: return Unit
                (fragment.binding!!.txtName as TextView).text = testInfo.title
                (fragment.binding!!.txtQuestion as TextView).text = fragment.getString(
                    R.string.self_test_qa_time,
                    testInfo.questions.size, testInfo.duration
                )
                fragment.binding!!.txtTestDesc.text = testInfo.subtitle

                // Glide scopes the image load to the fragment's lifecycle.
                Glide.with(fragment)
                    .load(testInfo.imageUrl)
                    .into(fragment.binding!!.imgLogo as ImageView)
            }
        }
        return Unit
    }
}
