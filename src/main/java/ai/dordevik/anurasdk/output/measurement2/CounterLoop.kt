package ai.dordevik.anurasdk.output.measurement2

import ai.dordevik.anurasdk.output.Fb.O
import ai.dordevik.anurasdk.output.Fb.P
import ai.dordevik.anurasdk.output.Fb.b0
import ai.dordevik.anurasdk.output.state.CameraState

/**
 * Posts 1 to 20, about a second apart, while the camera is RUNNING. PAUSED keeps the count without
 * posting. Any other state ends the loop without calling stopCounting.
 */
class CounterLoop(
    val inst: MeasurementController,
) : suspend (O) -> Unit {
    override suspend fun invoke(scope: O) {
        // Initial 1-second delay before starting the count
        if (!P.isActive(scope)) return
        b0.delay(1000)

        var count = 0

        while (P.isActive(scope)) {
            val currentState = inst._cameraState.value

            // Only continue if running or paused
            if (currentState == CameraState.RUNNING || currentState == CameraState.PAUSED) {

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
                if (!P.isActive(scope)) break

                // 1-second delay between updates
                b0.delay(1000)
            } else {
                // Exit if state is neither RUNNING nor PAUSED
                break
            }
        }
    }
}
