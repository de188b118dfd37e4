/*
 * Acts as all three callbacks of a camera permission request for the blood oxygen screen. It
 * explains the reason when asked and offers a route to the system settings. On the final result it
 * either starts the camera preview or ends the activity, and in both cases it first dismisses the
 * fragment's permissionExpDialog.
 */
package ai.dordevik.anurasdk.output.bloodoxygen

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.midator.pulse.R
import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenMeasureFragment
import android.widget.Toast
import androidx.camera.view.PreviewView

class CameraPermissionCallback(val fragment: BloodOxygenMeasureFragment) :
    RequestCallback, ExplainReasonCallback, ForwardToSettingsCallback {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        val bloodOxygenMeasureFragment = fragment
        // Dismissed first, before any branch, so the dialog does not stay on screen whichever way
        // the request ends.
        bloodOxygenMeasureFragment.permissionExpDialog.dismiss()
        if (allGranted) {
            val viewModel = bloodOxygenMeasureFragment.viewModel
            val activity = bloodOxygenMeasureFragment.requireActivity()
            val surfaceProvider = (bloodOxygenMeasureFragment.binding.previewView as PreviewView).surfaceProvider
            // With every permission granted, the camera starts into the preview view's surface
            // provider. The method then returns before the denial handling.
            viewModel.startCamera(activity, surfaceProvider)
            return
        }
        // On denial a short toast (duration 0 is Toast.LENGTH_SHORT) is shown before the activity
        // finishes. If nothing was fully granted and the denied list is empty, nothing happens.
        if (deniedList.isNotEmpty()) {
            Toast.makeText(
                bloodOxygenMeasureFragment.requireContext(),
                bloodOxygenMeasureFragment.getString(R.string.no_camera_permission),
                0
            ).show()
            bloodOxygenMeasureFragment.requireActivity().finish()
        }
    }

    override fun onExplainReason(dialogScope: ExplainScope, deniedList: List<String>) {
        val bloodOxygenMeasureFragment = fragment
        val string = bloodOxygenMeasureFragment.getString(R.string.permission_camera_exp_pulse_content)
        val string2 = bloodOxygenMeasureFragment.getString(android.R.string.ok)
        dialogScope.showRequestReasonDialog(
            deniedList,
            string,
            string2,
            bloodOxygenMeasureFragment.getString(android.R.string.cancel)
        )
    }

    override fun onForwardToSettings(dialogScope: ForwardScope, deniedList: List<String>) {
        val bloodOxygenMeasureFragment = fragment
        val string = bloodOxygenMeasureFragment.getString(R.string.permission_camera_setting_message)
        val string2 = bloodOxygenMeasureFragment.getString(R.string.permission_go_to_settings)
        dialogScope.showForwardToSettingsDialog(
            deniedList,
            string,
            string2,
            bloodOxygenMeasureFragment.getString(R.string.permission_cancel)
        )
    }
}
