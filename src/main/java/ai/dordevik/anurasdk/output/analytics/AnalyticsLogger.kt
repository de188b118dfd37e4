package ai.dordevik.anurasdk.output.analytics

import ai.dordevik.anurasdk.output.camera2.Analytics

/** Reports why a review-reward screenshot was not accepted (ReviewRewardActivity). */
object AnalyticsLogger {
    fun log(reason: String) {
        Analytics.logEvent("event_review_fail", mapOf("reason" to reason))
    }
}
