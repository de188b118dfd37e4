/*
 * Handles taps on the back-home fragment by switching on the action code given at construction.
 * Codes 0 and 1 both create the fragment's DataHub adapter if it is missing and then show its
 * sheet. Code 2 sends a back press through the activity's dispatcher. Codes 3 and 4 start report
 * or detail activities. Code 5 and every other value prepare a dialog and then start
 * ActivityNavigator, both against the host activity.
 */
package ai.dordevik.anurasdk.output.backhome

import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.camera2.ActivityNavigator
import ai.dordevik.anurasdk.output.camera2.PulseHolder

import android.content.Intent
import android.view.View

import com.midator.pulse.feature.bloodpressure.detail.ui.activity.BloodPressureDetailActivity
import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackHomeFragment
import com.midator.pulse.feature.pulse.back.report.ui.activity.PulseResultReportActivity

class BackHomeClickListener(val fragment: BackHomeFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = fragment
        when (action) {
            0 -> {
                // The adapter is stored on the fragment, so only the first tap builds it and later
                // taps reuse the same instance.
                if (fragment.adapter == null) {
                    fragment.adapter = DataHub(
                        fragment,
                        fragment.viewModel
                    )
                }
                fragment.adapter?.showSheet()
            }
            1 -> {
                if (fragment.adapter == null) {
                    fragment.adapter = DataHub(
                        fragment,
                        fragment.viewModel
                    )
                }
                fragment.adapter?.showSheet()
            }
            2 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            3 -> {
                // The pulse data must already have a value, because the non-null assertion throws
                // before the activity is started. It is placed in the shared holder before the
                // launch.
                PulseHolder.pulse = fragment.pulseViewModel.pulseData.value!!
                fragment.requireActivity().apply {
                    startActivity(Intent(this, PulseResultReportActivity::class.java))
                }
            }
            4 -> {
                fragment.requireActivity().apply {
                    startActivity(Intent(this, BloodPressureDetailActivity::class.java))
                }
            }
            5 -> {
                DeviceIdHelper.prepareDialog(fragment.requireActivity())
                ActivityNavigator.start(fragment.requireActivity())
            }
            else -> {
                DeviceIdHelper.prepareDialog(fragment.requireActivity())
                ActivityNavigator.start(fragment.requireActivity())
            }
        }
    }
}
