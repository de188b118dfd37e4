/*
 * Drains a Boolean flow into a new emitter on each run, suspending until the flow completes.
 */
package ai.dordevik.anurasdk.output.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

/** Collects [flow] into a [VipStateEmitter]. */
class CollectFlowLambda(private val flow: Flow<Boolean>) {
    suspend fun run(scope: CoroutineScope) {
        flow.collect(VipStateEmitter())
    }
}
