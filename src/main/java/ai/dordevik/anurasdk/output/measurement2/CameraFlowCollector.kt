package ai.dordevik.anurasdk.output.measurement2

import kotlinx.coroutines.CoroutineScope as O
import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector

/** Collects the camera manager's event flow into the controller; the collection never completes. */
class CameraFlowCollector(
    val inst: CameraController2,
) : suspend (O) -> Unit {
    override suspend fun invoke(scope: O) {
        // Suspends while the flow emits, passing each event to ViewUpdateCollector kind 1. It ends
        // only through cancellation or an exception.
        inst.cameraManager.events.collect(ViewUpdateCollector(1, inst))
    }
}
