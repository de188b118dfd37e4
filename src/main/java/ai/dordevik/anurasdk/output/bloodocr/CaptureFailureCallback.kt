/*
 * Kotlin function object that a BloodScanFragment can pass as a no-argument callback, with op
 * choosing the reaction. Op 0 cancels any running captureJob and resets the preview. Op 1 reports
 * that the camera failed to start, and every other op reports an image load or save failure.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.widget.Toast

class CaptureFailureCallback(
    val host: BloodScanFragment,
    val op: Int
) : () -> Unit {
    
    override operator fun invoke() {
        when (op) {
            0 -> {
                // When captureJob is null, only resetPreview runs.
                host.captureJob?.cancel()
                host.resetPreview()
            }
            1 -> {
                Toast.makeText(
                    host.requireContext(),
                    host.getString(com.midator.pulse.R.string.camera_start_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                Toast.makeText(
                    host.requireContext(),
                    host.getString(com.midator.pulse.R.string.image_load_or_save_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
