/*
 * Routes clicks on the blood scan controls to a BloodScanFragment, using the operation code given
 * at construction. Codes switch the torch, close the activity, show a help dialog, open the edit
 * sheet with a preset result, switch the measure type or launch the gallery picker. Any other code
 * takes a photo. The photo path checks the camera permission, gets a target file from
 * CameraImageStorage and passes the result to ImageSaveCallback.
 */
package ai.dordevik.anurasdk.output.bloodocr

import ai.dordevik.anurasdk.output.camera2.CameraImageStorage
import ai.dordevik.anurasdk.output.listeners2.CaptureHelpDialog
import ai.dordevik.anurasdk.output.responses.BloodOcrResult
import ai.dordevik.anurasdk.output.tasks.DispatchTask
import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat

class CaptureClickListener(
    val host: BloodScanFragment,
    val operation: Int
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        when (operation) {
            0 -> host.setTorchEnabled(false)
            1 -> host.setTorchEnabled(true)
            2 -> host.requireActivity().finish()
            3 -> CaptureHelpDialog().show(host.childFragmentManager, "CaptureHelpDialog")
            4 -> {
                // Code 4 reads no image and passes a fixed BloodOcrResult for the current measure
                // type. This when is an expression, so it must cover every MeasureType, and a new
                // enum value needs a branch here.
                val ocrResult = when (host.measureType) {
                    MeasureType.BLOOD_PRESSURE -> BloodOcrResult("xueya", 80.0, 120.0)
                    MeasureType.BLOOD_GLUCOSE -> BloodOcrResult("xuetang", 4.8, -1.0)
                }
                host.showEditSheet(ocrResult)
            }
            5 -> {
                val newType = MeasureType.BLOOD_PRESSURE
                // Clicking the tab that is already selected does nothing: the tabs are not redrawn
                // and no DispatchTask is posted. Codes 5 and 6 differ only in the target type.
                if (host.measureType != newType) {
                    host.measureType = newType
                    host.updateMeasureTypeTabs(newType)
                    // Posting queues the DispatchTask on the tabs view, so it runs after
                    // updateMeasureTypeTabs has returned and after work already queued there.
                    host.binding!!.measureTypeTabs.post(
                        DispatchTask(6, host, newType)
                    )
                }
            }
            6 -> {
                val newType = MeasureType.BLOOD_GLUCOSE
                if (host.measureType != newType) {
                    host.measureType = newType
                    host.updateMeasureTypeTabs(newType)
                    host.binding!!.measureTypeTabs.post(
                        DispatchTask(6, host, newType)
                    )
                }
            }
            7 -> host.galleryLauncher.launch("image/*")
            else -> {
                // Without the camera permission the click does nothing, and no permission request
                // is made here.
                if (ContextCompat.checkSelfPermission(
                        host.requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // If imageCapture is null, nothing happens and no message is shown.
                    host.imageCapture?.let { capture ->
                        val file = CameraImageStorage.getCameraImageFile(host.requireContext())
                        if (file != null) {
                            val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
                            // The main executor runs ImageSaveCallback on the main thread.
                            val executor = ContextCompat.getMainExecutor(host.requireContext())
                            capture.takePicture(
                                outputOptions,
                                executor,
                                ImageSaveCallback(host, file)
                            )
                        } else {
                            // This toast is shown only when no target file could be obtained.
                            Toast.makeText(
                                host.requireContext(),
                                host.getString(com.midator.pulse.R.string.image_load_or_save_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
