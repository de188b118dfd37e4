/*
 * Stops the recording on the IO dispatcher, then applies the resulting CameraResult to the
 * fragment back in the caller's context.
 */
package ai.dordevik.anurasdk.output.callbacks3

import ai.dordevik.anurasdk.output.aiscan.AiScanVideoHelper
import ai.dordevik.anurasdk.output.aiscan.CameraResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResultApplier(
    val fragment: FrontCameraMeasureFragment2,
    val viewModel: AiScanVideoHelper
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            ViewModelLoader(viewModel).invoke()
        } as CameraResult
        // Recording may finish after the fragment is detached or its cameraHelper is cleared, and
        // then the result is discarded.
        if (!fragment.isAdded || fragment.cameraHelper == null) return
        fragment.applyResult(result)
    }
}
