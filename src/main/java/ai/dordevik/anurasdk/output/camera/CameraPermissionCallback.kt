package ai.dordevik.anurasdk.output.camera

import ai.dordevik.anurasdk.output.permission.PermissionDeniedListener
import ai.dordevik.anurasdk.output.permission.PermissionRationaleListener
import ai.dordevik.anurasdk.output.permission.PermissionResultListener
import ai.dordevik.anurasdk.output.listeners.PermissionDialogScope
import android.widget.Toast
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.feature.measure.front.FrontCameraMeasureFragment
import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity

class CameraPermissionCallback(
    private val fragment: FrontCameraMeasureFragment
) : PermissionResultListener, PermissionRationaleListener, PermissionDeniedListener {
    
    override fun onResult(
        allGranted: Boolean,
        grantedList: ArrayList<String>,
        deniedList: ArrayList<String>
    ) {
        // Dismissed on every result, granted or not, before any navigation happens.
        fragment.permissionExpDialog.dismiss()
        // If permissions are not all granted but deniedList is empty, only the explanation dialog
        // is dismissed and the fragment stays put.
        if (allGranted) {
            fragment.showChildFragment()
        } else if (deniedList.isNotEmpty()) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.no_camera_permission), Toast.LENGTH_SHORT).show()
            // With activityFlag set, denial routes to the purchase screen, clearing the stack back
            // to MainActivity; otherwise the hosting activity just finishes.
            if (fragment.activityFlag) {
                UserPurchaseActivity.startPurchase(fragment.requireActivity(), clearTop = true, MainActivity::class.java)
            } else {
                fragment.requireActivity().finish()
            }
        }
    }

    override fun onShowRationale(scope: PermissionDialogScope, deniedList: List<String>) {
        val message = fragment.getString(R.string.permission_camera_exp_pulse_content)
        val confirm = fragment.getString(android.R.string.ok)
        val cancel = fragment.getString(android.R.string.cancel)
        scope.showRationaleDialog(message, confirm, cancel, deniedList)
    }

    override fun onPermissionDenied(scope: PermissionDialogScope, deniedList: ArrayList<String>) {
        val message = fragment.getString(R.string.permission_camera_setting_message)
        val confirm = fragment.getString(R.string.permission_go_to_settings)
        val cancel = fragment.getString(R.string.permission_cancel)
        scope.showSettingsDialog(message, confirm, cancel, deniedList)
    }
}
