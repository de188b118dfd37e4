package ai.dordevik.anurasdk.output.analytics

import ai.dordevik.anurasdk.output.camera2.Analytics

/** Reports why a review-reward screenshot was not accepted (ReviewRewardActivity). */
object AnalyticsLogger {
    fun log(reason: String) {
        Analytics.logEvent("event_review_fail", mapOf("reason" to reason))
    }

    /** A face measurement was left with back before it ended; [code] tells which exit. */
    fun log(code: Int) {
        Analytics.logEvent("event_face_scan_exit", mapOf("code" to code.toString()))
    }

    /** The "source" value of the face-scan events: the entry code the measurement was opened with. */
    fun sourceOf(source: Int): String = source.toString()

    /** The face-scan result page was shown (after a finished measurement). */
    fun onResultsPageShow(source: Int) {
        Analytics.logEvent("event_face_result_page_show", mapOf("source" to sourceOf(source)))
    }

    /** The measurement was closed from its failure dialog. */
    fun reportClosed(source: Int) {
        Analytics.logEvent("event_face_scan_close", mapOf("source" to sourceOf(source)))
    }
}
