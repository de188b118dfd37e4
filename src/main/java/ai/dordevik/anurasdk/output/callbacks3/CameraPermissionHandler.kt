/*
 * Handles the outcome of the camera permission request for the measurement fragment and supplies
 * the text for its rationale and settings dialogs. When permission is granted, it asks CameraX for
 * the process camera provider and runs a DispatchRunnable once that future completes. When some
 * permissions are denied, it shows a toast and finishes the host activity.
 */
package ai.dordevik.anurasdk.output.callbacks3

import ai.dordevik.anurasdk.output.listeners.PermissionDialogScope
import ai.dordevik.anurasdk.output.dispatch3.DispatchRunnable
import ai.dordevik.anurasdk.output.permission.PermissionDeniedListener
import ai.dordevik.anurasdk.output.permission.PermissionRationaleListener
import ai.dordevik.anurasdk.output.permission.PermissionResultListener
import android.widget.Toast
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.midator.pulse.R

class CameraPermissionHandler(
    val fragment: FrontCameraMeasureFragment2
) : PermissionResultListener, PermissionRationaleListener, PermissionDeniedListener {

    override fun onPermissionResult(granted: Boolean, rationale: ArrayList<String>, denied: ArrayList<String>) {
        // The explanation dialog is dismissed before any branch runs, so it also closes when
        // neither branch applies, for example a refusal whose denied list is empty.
        fragment.permissionExpDialog.dismiss()
        if (granted) {
            val future = ProcessCameraProvider.getInstance(fragment.requireActivity())
            // Passing the main executor makes the runnable run on the UI thread after the future
            // completes, not on the thread that completed it.
            future.addListener(DispatchRunnable(24, fragment, future), ContextCompat.getMainExecutor(fragment.requireActivity()))
        } else if (denied.isNotEmpty()) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.no_camera_permission), Toast.LENGTH_SHORT).show()
            fragment.requireActivity().finish()
        }
    }

    override fun onRationaleRequired(ctx: PermissionDialogScope, missing: List<String>) {
        ctx.showRationale(fragment.getString(R.string.permission_camera_exp_pulse_content), fragment.getString(android.R.string.ok), fragment.getString(android.R.string.cancel), missing)
    }

    override fun onSettingsRequired(ctx: PermissionDialogScope, missing: ArrayList<String>) {
        ctx.showSettings(fragment.getString(R.string.permission_camera_setting_message), fragment.getString(R.string.permission_go_to_settings), fragment.getString(R.string.permission_cancel), missing)
    }
}
