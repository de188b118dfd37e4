/*
 * Suspends while passing every value of the view model's cameraState flow to a ViewUpdateCollector
 * bound to the fragment.
 */
package ai.dordevik.anurasdk.output.callbacks3

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector

class CameraStateCollector(
    val fragment: FrontCameraMeasureFragment2
) {
    suspend operator fun invoke() {
        val flow = fragment.viewModel.cameraState
        flow.collect(ViewUpdateCollector(8, fragment))
    }
}
