/*
 * Runnable posted to a view's queue to adjust the blood scan preview. Op 0 fades the overlay out.
 * Any other op, as posted by BottomSheetShowListener, passes the selected image container to
 * DispatchTask code 7, but only while that container is visible.
 */
package ai.dordevik.anurasdk.output.bloodocr

import ai.dordevik.anurasdk.output.tasks.DispatchTask
import android.view.View

class PreviewFadeTask(
    val host: BloodScanFragment,
    val op: Int
) : Runnable {
    
    override fun run() {
        when (op) {
            0 -> {
                // Alpha goes to 0 over 200 ms, but the overlay's visibility is left unchanged.
                host.binding!!.fadeOverlay.animate().alpha(0f).setDuration(200).start()
            }
            else -> {
                val container = host.binding!!.selectedImageContainer
                if (container.visibility == View.VISIBLE) {
                    host.binding!!.cameraSection.post(
                        DispatchTask(7, host.binding!!.cameraSection, container)
                    )
                }
            }
        }
    }
}
