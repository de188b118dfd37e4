/*
 * Receives the CameraX result of a capture written to imageFile, on the main executor supplied by
 * CameraClickListener, so views can be touched directly. An error sets the ERROR state. A
 * successful save moves to PROCESSING, then decodes the file and rotates it using its EXIF
 * orientation. It crops the part matching the on-screen cropImage frame, shows the crop and writes
 * it back over the same file. Finally it Base64-encodes the file and starts CameraAnalyzeCoroutine
 * on the view model's IO scope.
 */
package ai.dordevik.anurasdk.output.camera3

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.viewModelScope

import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ai.dordevik.anurasdk.output.viewmodel.CameraAnalyzeCoroutine

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageSavedCallback(
    private val activity: CameraActivity,
    private val imageFile: File
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exception: ImageCaptureException) {
        activity.state = CaptureState.ERROR
        activity.updateViewsForState()
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // If savedUri is null, nothing happens and the state is left unchanged.
        if (outputFileResults.savedUri != null) {
            activity.state = CaptureState.PROCESSING
            activity.updateViewsForState()

            val exif = ExifInterface(imageFile.absolutePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            var originalBitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
            // Only the 90, 180 and 270 degree tags rotate the image. Flips and all other values
            // keep the bitmap as decoded.
            originalBitmap = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> CameraActivity.rotateBitmap(activity, originalBitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> CameraActivity.rotateBitmap(activity, originalBitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> CameraActivity.rotateBitmap(activity, originalBitmap, 270f)
                else -> originalBitmap
            }

            val location = IntArray(2)
            activity.binding!!.cropImage.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            val width = activity.binding!!.cropImage.width
            val height = activity.binding!!.cropImage.height
            val maxHeight = originalBitmap.height
            val actualHeight = if (y + height > maxHeight) maxHeight - y else height
            val maxWidth = originalBitmap.width
            val actualWidth = if (x + width > maxWidth) maxWidth - x else width
            val previewViewWidth = activity.binding!!.previewView.width
            val previewViewHeight = activity.binding!!.previewView.height
            // Scale the frame's on-screen position and size to the bitmap
            val cropTop = (y * 1.0f / previewViewHeight * 1.0f * originalBitmap.height)
            val cropBottom = (height * 1.0f / previewViewHeight * 1.0f * originalBitmap.height)
            // With the frame 1080 wide in a 1080 wide preview and a 3000 px bitmap, the result is
            // 3000.
            val cropWidth = (width * 1.0f / previewViewWidth * 1.0f * originalBitmap.width).toInt()

            // The crop always starts at x=0. createBitmap throws unless cropTop plus cropBottom
            // fits within the bitmap height and cropWidth fits within its width.
            val croppedBitmap = Bitmap.createBitmap(
                originalBitmap, 0, cropTop.toInt(), cropWidth, cropBottom.toInt()
            )
            activity.binding!!.cropImage.setImageBitmap(croppedBitmap)

            try {
                // The captured file is overwritten so that the Base64 encoding below reads the
                // cropped image.
                val fos = FileOutputStream(imageFile)
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                // An IOException is only printed, and processing continues with whatever the file
                // then holds.
                e.printStackTrace()
            }

            val base64Image = CameraActivity.encodeImageToBase64(imageFile.absolutePath)
            // A null encoding skips analysis and goes back to INIT.
            if (base64Image != null) {
                val viewModel = activity.viewModel
                // Analysis runs off the main thread, and viewModelScope cancels it if the
                // ViewModel is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    CameraAnalyzeCoroutine(base64Image, viewModel).invoke()
                }
            } else {
                activity.state = CaptureState.INIT
                activity.updateViewsForState()
            }
        }
    }
}
