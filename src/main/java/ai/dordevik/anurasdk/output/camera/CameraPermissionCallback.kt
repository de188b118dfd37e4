/*
 * Handles each stage of a PermissionX camera request for a FrontCameraMeasureFragment in one
 * object: explaining the reason, sending the user to settings, and acting on the final result.
 * Messages come from the fragment's string resources, so the fragment must be attached when any
 * callback runs.
 */
package ai.dordevik.anurasdk.output.camera

import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import android.widget.Toast
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.feature.measure.front.FrontCameraMeasureFragment

class CameraPermissionCallback(
    private val fragment: FrontCameraMeasureFragment
) : RequestCallback, ExplainReasonCallback, ForwardToSettingsCallback {
    
    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // The fragment's explanation dialog is dismissed on every result, before the outcome is
        // checked.
        fragment.permissionExpDialog.dismiss()
        if (allGranted) {
            fragment.showChildFragment()
        } else if (deniedList.isNotEmpty()) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.no_camera_permission), Toast.LENGTH_SHORT).show()
            // With activityFlag set, the purchase flow is started with MainActivity as the class
            // argument; otherwise the host activity is closed. If not all permissions were granted
            // but none were denied, neither branch runs and only the dismissal above happens.
            if (fragment.activityFlag) {
                DeviceIdHelper.startPurchase(fragment.requireActivity(), true, MainActivity::class.java)
            } else {
                fragment.requireActivity().finish()
            }
        }
    }

    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        val message = fragment.getString(R.string.permission_camera_exp_pulse_content)
        val confirm = fragment.getString(android.R.string.ok)
        val cancel = fragment.getString(android.R.string.cancel)
        scope.showRequestReasonDialog(deniedList, message, confirm, cancel)
    }

    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        val message = fragment.getString(R.string.permission_camera_setting_message)
        val confirm = fragment.getString(R.string.permission_go_to_settings)
        val cancel = fragment.getString(R.string.permission_cancel)
        scope.showForwardToSettingsDialog(deniedList, message, confirm, cancel)
    }
}
