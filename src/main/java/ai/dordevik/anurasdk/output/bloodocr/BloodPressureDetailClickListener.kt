/*
 * One click listener class serves three controls on the blood pressure detail screen, and the kind
 * given at construction picks the action. The actions are going back, starting a new blood
 * pressure measurement, or opening the history screen.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.content.Intent
import android.view.View
import ai.dordevik.anurasdk.output.camera2.MeasureNavigator
import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureHistoryActivity
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodPressureDetailFragment

class BloodPressureDetailClickListener(
    private val fragment: BloodPressureDetailFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (kind) {
            0 -> {
                // Going through the back-press dispatcher lets any registered back callbacks
                // handle the press first. Kind 1 starts a measurement, and any other kind opens
                // history.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                MeasureNavigator.start(fragment.requireActivity(), MeasureType.BLOOD_PRESSURE
                )
            }

            else -> {
                fragment.requireContext().apply {
                    startActivity(Intent(this, BloodPressureHistoryActivity::class.java))
                }
            }
        }
    }
}
