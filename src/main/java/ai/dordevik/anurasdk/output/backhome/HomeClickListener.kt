/*
 * Routes taps on the back-camera home screen to one action, chosen by an integer code fixed at
 * construction: show a bottom sheet, open the pulse report, open the blood-pressure detail screen,
 * or prepare a dialog and start another screen. Each instance is tied to one fragment and one
 * code, so one listener is created per code. Code 0 and any code outside 1..4 take the same sheet
 * path, which creates the fragment's DataHub on first use and keeps it on the fragment.
 */
package ai.dordevik.anurasdk.output.backhome

import ai.dordevik.anurasdk.output.camera2.ActivityNavigator
import ai.dordevik.anurasdk.output.camera2.PulseHolder
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.binding.DataHub
import android.content.Context
import android.content.Intent
import android.view.View
import com.midator.pulse.feature.bloodpressure.detail.ui.activity.BloodPressureDetailActivity
import com.midator.pulse.feature.measure.back.ui.activity.MeasurePulseActivity
import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackCameraHomeFragment
import com.midator.pulse.feature.pulse.back.report.ui.activity.PulseResultReportActivity
import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity

class HomeClickListener(
    private val fragment: BackCameraHomeFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The DataHub is built only on the first tap and stored on the fragment. Later
                // taps from either sheet branch reuse that instance and its chart view model.
                if (fragment.helper == null) {
                    fragment.helper = DataHub(fragment, fragment.chartViewModelLazy.value)
                }
                if (fragment.helper != null) {
                    fragment.helper!!.showSheet()
                }
            }

            1 -> {
                // This needs the home view model to already hold a latest pulse. A tap before one
                // is loaded throws a NullPointerException at the !!.
                val pulse = fragment.homeViewModel.latestPulse.value!!
                // The pulse is stored in PulseHolder before the activity starts, because the
                // intent below carries no extras.
                PulseHolder.pulse = pulse
                val context: Context = fragment.requireActivity()
                context.startActivity(Intent(context, PulseResultReportActivity::class.java))
            }

            2 -> {
                val context: Context = fragment.requireActivity()
                context.startActivity(Intent(context, BloodPressureDetailActivity::class.java))
            }

            3 -> {
                // Codes 3 and 4 run the same two steps in the same order: first the dialog is
                // prepared on the hosting activity, then ActivityNavigator.start is called with
                // it.
                DeviceIdHelper.prepareDialog(fragment.requireActivity())
                ActivityNavigator.start(fragment.requireActivity())
            }

            4 -> {
                DeviceIdHelper.prepareDialog(fragment.requireActivity())
                ActivityNavigator.start(fragment.requireActivity())
            }

            else -> {
                // Any code other than 0 through 4 falls back to the same lazily created DataHub
                // sheet as code 0.
                if (fragment.helper == null) {
                    fragment.helper = DataHub(fragment, fragment.chartViewModelLazy.value)
                }
                if (fragment.helper != null) {
                    fragment.helper!!.showSheet()
                }
            }
        }
    }
}
