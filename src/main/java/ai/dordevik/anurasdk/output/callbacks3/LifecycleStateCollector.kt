/*
 * Collects camera state only while the fragment's view is STARTED. repeatOnLifecycle cancels the
 * block when the view falls below that state and reruns it with a new CameraStateCollector when
 * the view returns to it.
 */
package ai.dordevik.anurasdk.output.callbacks3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleStateCollector(
    val fragment: FrontCameraMeasureFragment2
) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CameraStateCollector(fragment).invoke()
        }
    }
}
