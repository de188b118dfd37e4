/*
 * Handles the three camera-screen buttons, chosen by type: 0 is close, 1 is the shutter and any
 * other value is the gallery. Close asks for confirmation through showRecognitionDialog while a
 * capture is PROCESSING, and finishes otherwise. The shutter first checks the first entry of
 * CameraActivity.PERMISSIONS. It then captures into a file from CameraImageStorage and passes the
 * result to ImageSavedCallback on the main executor. The gallery opens the system document picker
 * for images.
 */
package ai.dordevik.anurasdk.output.camera3

import ai.dordevik.anurasdk.output.camera2.CameraImageStorage

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View

import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat

import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity

class CameraClickListener(private val type: Int, private val activity: CameraActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // 关闭按钮
                if (activity.state == CaptureState.PROCESSING) {
                    activity.showRecognitionDialog()
                } else {
                    activity.finish()
                }
            }
            1 -> {
                // 拍照按钮
                if (activity.packageManager.checkPermission(
                        CameraActivity.PERMISSIONS[0], activity.packageName
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Returning here means no capture starts on this tap, even after
                    // checkCameraPermission runs, so the user must tap again.
                    activity.checkCameraPermission()
                    return
                }
                // If the capture use case is not ready yet, the tap is ignored.
                if (activity.imageCapture != null) {
                    val imageFile = CameraImageStorage.getCameraImageFile(activity)
                    val outputOptions = ImageCapture.OutputFileOptions.Builder(imageFile).build()
                    activity.imageCapture!!.takePicture(
                        outputOptions,
                        ContextCompat.getMainExecutor(activity),
                        ImageSavedCallback(activity, imageFile)
                    )
                }
            }
            else -> {
                // 相册按钮
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                }
                // Request code 1 marks the picked image when the result comes back to the
                // activity.
                activity.startActivityForResult(intent, 1)
            }
        }
    }
}
