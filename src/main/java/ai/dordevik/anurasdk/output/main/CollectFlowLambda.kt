package ai.dordevik.anurasdk.output.main

import ai.dordevik.anurasdk.output.Ib.G
import kotlinx.coroutines.CoroutineScope

/** Collects [flow] into a [VipStateEmitter]. */
class CollectFlowLambda(private val flow: G) {
    suspend fun run(scope: CoroutineScope) {
        // Each run builds a fresh VipStateEmitter, so no emitter state carries over between runs.
        flow.collect(VipStateEmitter())
    }
}
