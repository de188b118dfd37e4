/*
 * Suspends until AnalyticsReporter.awaitReady returns and does nothing else.
 */
package ai.dordevik.anurasdk.output.splash

import ai.dordevik.anurasdk.output.report.AnalyticsReporter

class IdleWaitJob { suspend fun run() { AnalyticsReporter.awaitReady() } }
