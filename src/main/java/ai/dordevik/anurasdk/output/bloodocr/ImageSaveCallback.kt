/*
 * Receives CameraX save results, turns the saved photo file into a bitmap and a Base64 string, and
 * posts the matching follow-up to the fragment through postIfViewAlive.
 */
package ai.dordevik.anurasdk.output.bloodocr

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File

/** 图片保存回调 */
class ImageSaveCallback(
    private val fragment: BloodScanFragment,
    private val imageFile: File
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val imagePath = imageFile.absolutePath
        val bitmap = BloodScanFragment.decodeRotatedBitmap(imagePath)

        val localPath = imageFile.absolutePath
        val encodedBitmap = BloodScanFragment.decodeRotatedBitmap(localPath)
        // Encoding is skipped when decoding failed, which leaves imageBase64 null.
        val imageBase64 = encodedBitmap?.let { BloodScanFragment.encodeBitmapToBase64(it) }

        // If either value is missing, the fragment gets failure code 2; a capture error below uses
        // code 1.
        if (bitmap == null || imageBase64 == null) {
            BloodScanFragment.postIfViewAlive(fragment, CaptureFailureCallback(fragment, 2))
        } else {
            BloodScanFragment.postIfViewAlive(fragment, DeferredAction(0, imageBase64, fragment, bitmap))
        }
    }

    override fun onError(imageCaptureException: ImageCaptureException) {
        BloodScanFragment.postIfViewAlive(fragment, CaptureFailureCallback(fragment, 1))
    }
}
