/*
 * Handles clicks on the heart rate detail screen by the mode fixed at construction. 0 runs the
 * activity's back handling, 1 starts a measurement again through the navigator, and any other
 * value opens the heart rate history activity.
 */
package ai.dordevik.anurasdk.output.bloodocr

import ai.dordevik.anurasdk.output.camera2.ActivityNavigator
import android.content.Intent
import android.view.View
import com.midator.pulse.feature.measure.capture.ui.activity.HeartRateHistoryActivity
import com.midator.pulse.feature.measure.capture.ui.fragment.HeartRateDetailFragment

class HeartRateDetailClickListener(
    val mode: Int,
    val fragment: HeartRateDetailFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            1 -> {
                // start measure again
                ActivityNavigator.start(fragment.requireActivity())
            }
            else -> fragment.requireContext().startActivity(Intent(fragment.requireContext(), HeartRateHistoryActivity::class.java))
        }
    }
}
