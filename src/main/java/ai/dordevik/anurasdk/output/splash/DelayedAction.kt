/*
 * Runs the stored action once AnalyticsReporter.awaitReady has returned.
 */
package ai.dordevik.anurasdk.output.splash

import ai.dordevik.anurasdk.output.report.AnalyticsReporter

class DelayedAction(private val action: () -> Unit) {
    suspend fun run() { AnalyticsReporter.awaitReady(); action() }
}
