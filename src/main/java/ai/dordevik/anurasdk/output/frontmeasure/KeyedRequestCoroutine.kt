/*
 * Sends the stored key to AnalyticsReporter.report with code 1.
 */
package ai.dordevik.anurasdk.output.frontmeasure

import ai.dordevik.anurasdk.output.report.AnalyticsReporter

class KeyedRequestCoroutine(private val key:String) {
    suspend fun run() {
        AnalyticsReporter.report(1,key)
    }
}
