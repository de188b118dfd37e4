/*
 * Handles the outcome of a PermissionX camera permission request for the pulse measuring fragment.
 * When all permissions are granted, it binds the camera preview to the fragment's preview surface.
 * When some are denied, it shows a short message and closes the activity. The two dialog callbacks
 * only supply localized texts and pass the denied list through to PermissionX.
 */
package ai.dordevik.anurasdk.output.pulse

import android.widget.Toast
import androidx.camera.view.PreviewView
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ForwardScope
import com.midator.pulse.R
import com.midator.pulse.feature.measure.back.ui.fragment.MeasurePulseFragment

class PulseCameraPermissionHandler(private val fragment: MeasurePulseFragment) :
    RequestCallback, ExplainReasonCallback, ForwardToSettingsCallback {

    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>,
    ) {
        // The explanation dialog is dismissed on every result, granted or not, so it is not left
        // over the preview or over a finishing activity.
        fragment.permissionExpDialog.dismiss()
        if (allGranted) {
            // Camera permission granted: start the camera preview.
            fragment.viewModel
                .bindPreview(fragment.requireActivity(), (fragment.binding.user as PreviewView).surfaceProvider)
            return
        }
        // The activity finishes only when deniedList has entries.
        if (deniedList.isNotEmpty()) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.no_camera_permission), Toast.LENGTH_SHORT).show()
            fragment.requireActivity().finish()
        }

    }

    override fun onExplainReason(
        scope: ExplainScope,
        deniedList: List<String>,
    ) {
        // Show permission rationale dialog to user.
        val title = fragment.getString(R.string.permission_camera_exp_pulse_content)
        val onOK = fragment.getString(android.R.string.ok)
        val onCancel = fragment.getString(android.R.string.cancel)
        // The denied list is passed on so the dialog covers exactly those permissions, and the
        // buttons use the platform's own OK and Cancel strings.
        scope.showRequestReasonDialog(deniedList, title, onOK, onCancel)

    }

    override fun onForwardToSettings(
        scope: ForwardScope,
        deniedList: List<String>,
    ) {
        // Show dialog to navigate user to Settings page when user permanently denies access for the camera.
        val title = fragment.getString(R.string.permission_camera_setting_message)
        val onConfirm = fragment.getString(R.string.permission_go_to_settings)
        val onCancel = fragment.getString(R.string.permission_cancel)
        // Unlike in the rationale dialog, both button labels here come from the app's own string
        // resources.
        scope.showForwardToSettingsDialog(deniedList, title, onConfirm, onCancel)

    }
}
