/*
 * Handles clicks on the blood sugar detail screen. The mode is fixed at construction: 0 runs the
 * activity's back handling, 1 starts a new blood glucose measurement, and any other value opens
 * the blood sugar history activity.
 */
package ai.dordevik.anurasdk.output.bloodocr

import ai.dordevik.anurasdk.output.camera2.MeasureNavigator
import android.content.Intent
import android.view.View
import com.midator.pulse.feature.measure.capture.ui.activity.BloodSugarHistoryActivity
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodSugarDetailFragment

class BloodSugarDetailClickListener(
    val mode: Int,
    val fragment: BloodSugarDetailFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            1 -> {
                MeasureNavigator.start(fragment.requireActivity(), MeasureType.BLOOD_GLUCOSE)
            }
            else -> fragment.requireContext().startActivity(Intent(fragment.requireContext(), BloodSugarHistoryActivity::class.java))
        }
    }
}
