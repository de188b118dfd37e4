/*
 * Handles the camera permission flow and the image-pick result for the blood scan fragment. The
 * permission library calls onExplainReason and onForwardToSettings to show its dialogs, and calls
 * onResult with the outcome. On success, onResult starts obtaining the camera provider; on denial,
 * it tells the user and closes the activity. onActivityResult decodes a picked image URI into a
 * bitmap, encodes it to Base64 and hands both to the fragment. A toast is shown if decoding or
 * encoding fails.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import ai.dordevik.anurasdk.output.tasks.DispatchTask
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.midator.pulse.R

class CameraPermissionHandler(private val fragment: BloodScanFragment) : RequestCallback,
    ActivityResultCallback<Uri?>, ExplainReasonCallback, ForwardToSettingsCallback {

    override fun onResult(
        allGranted: Boolean,
        grantedPermissions: List<String>,
        deniedList: List<String>
    ) {
        // The explanation dialog is dismissed whatever the outcome.
        fragment.permissionExpDialog.dismiss()
        if (allGranted) {
            // The provider future completes asynchronously. When it does, DispatchTask runs on the
            // main executor with the fragment and the future.
            with(ProcessCameraProvider.getInstance(fragment.requireContext())) {
                addListener(
                    DispatchTask(
                        5,
                        this@CameraPermissionHandler.fragment,
                        this
                    ), ContextCompat.getMainExecutor(fragment.requireContext())
                )
            }
        } else if (deniedList.isNotEmpty()) {
            // If not all permissions are granted but the denied list is empty, neither branch runs
            // and nothing happens.
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.no_camera_permission),
                Toast.LENGTH_SHORT
            ).show()
            fragment.requireActivity().finish()
        }
    }

    override fun onExplainReason(
        scope: ExplainScope,
        deniedList: List<String>
    ) {
        // The reason text comes from app resources, and the buttons use the platform's stock OK
        // and Cancel labels.
        scope.showRequestReasonDialog(
            deniedList,
            fragment.getString(R.string.permission_camera_exp_pulse_content),
            fragment.getString(android.R.string.ok),
            fragment.getString(android.R.string.cancel)
        )
    }

    override fun onForwardToSettings(
        scope: ForwardScope,
        deniedList: List<String>
    ) {
        scope.showForwardToSettingsDialog(
            deniedList,
            fragment.getString(R.string.permission_camera_setting_message),
            fragment.getString(R.string.permission_go_to_settings),
            fragment.getString(R.string.permission_cancel)
        )
    }


    override fun onActivityResult(result: Uri?) {
        // A null URI, as when the picker is cancelled, does nothing.
        result?.let { uri ->
            val bitmap = try {
                // openInputStream can return null, and decodeStream returns null for data it
                // cannot decode. Both cases, like any thrown exception, end as a null bitmap.
                fragment.requireContext().contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it)
                }
            } catch (e: Exception) {
                null
            }
            if (bitmap == null) {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.image_load_or_save_failed),
                    Toast.LENGTH_SHORT
                ).show()
                // return@let leaves only the lambda, but nothing follows it, so the handler ends
                // here.
                return@let
            }
            // The image is shown only when both decoding and encoding succeed. A null Base64
            // result falls through to the toast.
            BloodScanFragment.encodeBitmapToBase64(bitmap)?.let { base64Data ->
                fragment.showCapturedImage(bitmap)
                fragment.showSelectedImage(base64Data)
            } ?: Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.image_load_or_save_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
