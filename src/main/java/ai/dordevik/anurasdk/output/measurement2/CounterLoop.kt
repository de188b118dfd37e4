package ai.dordevik.anurasdk.output.measurement2

import kotlinx.coroutines.CoroutineScope as O
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ai.dordevik.anurasdk.output.state.CameraState

/**
 * Posts 1 to 20, about a second apart, while the camera is MEASURING. PAUSED keeps the count without
 * posting. Any other state ends the loop without calling stopCounting.
 */
class CounterLoop(
    val inst: CameraController2,
) : suspend (O) -> Unit {
    override suspend fun invoke(scope: O) {
        // Initial 1-second delay before starting the count
        if (!scope.isActive) return
        delay(1000)

        var count = 0

        while (scope.isActive) {
            val currentState = inst._cameraState.value

            // Only continue if running or paused
            if (currentState == CameraState.MEASURING || currentState == CameraState.PAUSED) {

                // Only increment if not paused
                if (currentState != CameraState.PAUSED) {
                    count++
                    inst._counterData.postValue(count)

                    // Stop after 20 ticks
                    if (count >= 20) {
                        // Reached only at count 20. Leaving through a state change or cancellation
                        // skips this call.
                        inst.stopCounting()
                        break
                    }
                }

                // Check cancellation before the next delay
                if (!scope.isActive) break

                // 1-second delay between updates
                delay(1000)
            } else {
                // Exit if state is neither MEASURING nor PAUSED
                break
            }
        }
    }
}
