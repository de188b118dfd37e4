package ai.dordevik.anurasdk.output.main

import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.midator.pulse.MainActivity

/**
 * Outer coroutine: restarts its inner body when the lifecycle state crosses minState.
 */
class LifecycleCollector(
    val activity: MainActivity,
    val minState: Lifecycle.State,
    val flow: Flow<Boolean>,
    val uiActivity: MainActivity
) {
    suspend fun run() {
        // repeatOnLifecycle cancels the inner collection below minState and starts a fresh one on
        // return. It suspends until the lifecycle is destroyed.
        activity.repeatOnLifecycle(minState) {
            VipStateCollector(flow, uiActivity).run()
        }
    }
}
