/*
 * Carries a status code and message so they can be passed to AnalyticsReporter from a coroutine.
 */
package ai.dordevik.anurasdk.output.callbacks3

import ai.dordevik.anurasdk.output.report.AnalyticsReporter

class ProcessorCall(val status: Int, val message: String) {
    suspend operator fun invoke() {
        AnalyticsReporter.report(status, message)
    }
}
