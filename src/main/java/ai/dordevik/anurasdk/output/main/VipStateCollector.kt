/*
 * Collects the boolean flow with a kind-7 ViewUpdateCollector for the activity. It suspends until
 * the flow completes or the calling coroutine is cancelled.
 */
package ai.dordevik.anurasdk.output.main

import kotlinx.coroutines.flow.Flow
import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import com.midator.pulse.MainActivity

/**
 * Inner coroutine launched inside repeatOnLifecycle.
 */
class VipStateCollector(
    val flow: Flow<Boolean>,
    val activity: MainActivity
) {
    suspend fun run() {
        flow.collect(ViewUpdateCollector(7, activity))
    }
}
