package ai.dordevik.anurasdk.output.analytics

import ai.dordevik.anurasdk.output.camera2.Analytics

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

/**
 * Reports the device's face-analysis count as it stood before this analysis (dispatch3 kind 3,
 * state Analyzing).
 */
class ReportAnalyzeCountCoroutine(
    private val count: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Analytics.logEvent("event_measure_analyze", mapOf("count" to count))
    }
}
