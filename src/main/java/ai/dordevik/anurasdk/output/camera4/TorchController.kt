/*
 * Switches the back camera's torch for the activity once cameraProvider has been set. While
 * cameraProvider is null, setTorchEnabled does nothing, and devices without a flash unit are
 * skipped silently.
 */
package ai.dordevik.anurasdk.output.camera4

import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableSharedFlow

class TorchController(val activity: FragmentActivity) {

    var cameraProvider: ProcessCameraProvider? = null
    /**
     * No replay and one buffered slot.
     */
    val events = MutableSharedFlow<Any>(replay = 0, extraBufferCapacity = 1)

    fun setTorchEnabled(enable: Boolean) {

        cameraProvider?.let { provider ->
            val camera = provider.bindToLifecycle(
                activity,
                CameraSelector.DEFAULT_BACK_CAMERA
            )

            if (camera.cameraInfo.hasFlashUnit()) {
                camera.cameraControl.enableTorch(enable)
            }
        }
    }


}
