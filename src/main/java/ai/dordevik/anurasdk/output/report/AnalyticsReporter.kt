package ai.dordevik.anurasdk.output.report

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.pay.PayManager
import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject

/**
 * The app's remote switches and measurement quota, read from the billing SDK's package
 * configuration (its "ext" JSON, keyed by the names below). Until [report] has read them, and
 * when the configuration has none, every switch is off and the quota is empty.
 */
object AnalyticsReporter {
    /** The exit code a face measurement left with back logs (BackPressCallback). */
    const val EXIT = 1

    private val ready = CompletableDeferred<Unit>()

    /** Whether the good-review reward (sheet, settings entry) is offered. */
    var reviewRewardEnabled = false
        private set

    /** Whether the free face-measurement trial is offered, and how many trials are used / allowed. */
    var faceTrialEnabled = false
        private set
    var faceTrialCount = 0
    var faceTrialLimit = 0
        private set

    /** Whether the unpaid-user retain offer is held back on the main screen. */
    var unpaidRetainSuppressed = false
        private set

    /** Face measurements left, and the access type they were granted under (1: free count). */
    var remainingCount = 0
        private set
    var accessType = 0
        private set
    private var unlimitedMeasure = false

    fun hasUnlimitedMeasure(): Boolean = unlimitedMeasure

    /** Face analyses run on this device (front measurement reaching Analyzing), kept across starts. */
    var analyzeCount: Int
        get() = prefs().getInt("analyze_count", 0)
        set(value) = prefs().edit().putInt("analyze_count", value).apply()

    /** Analyses counted against the free trial: the trial's used count. */
    var trackedAnalyzeCount: Int
        get() = faceTrialCount
        set(value) {
            faceTrialCount = value
        }

    /** Analyses count against the trial only while the trial is offered. */
    fun isTrackingEnabled(): Boolean = faceTrialEnabled

    private fun prefs() = AppContextHolder.requireContext().getSharedPreferences("com.midator.pulse", Context.MODE_PRIVATE)

    /** Reads the switches and quota; a missing or unreadable configuration leaves them as they are. */
    suspend fun report() {
        try {
            val ext = PayManager.queryPkgExt() as String?
            if (!ext.isNullOrBlank()) {
                val json = JSONObject(ext)
                reviewRewardEnabled = json.optBoolean("reviewRewardEnabled", reviewRewardEnabled)
                faceTrialEnabled = json.optBoolean("faceTrialEnabled", faceTrialEnabled)
                faceTrialLimit = json.optInt("faceTrialLimit", faceTrialLimit)
                unpaidRetainSuppressed = json.optBoolean("unpaidRetainSuppressed", unpaidRetainSuppressed)
                // The quota is granted per answer: one without it (e.g. once unpaid) grants none.
                unlimitedMeasure = json.optBoolean("unlimitedMeasure", false)
                remainingCount = json.optInt("remainingCount", 0)
                accessType = json.optInt("accessType", 0)
            }
        } catch (e: Exception) {
            // An unreadable configuration keeps the defaults.
        } finally {
            ready.complete(Unit)
        }
    }

    /** Suspends until [report] has run once. */
    suspend fun awaitReady() {
        ready.await()
    }
}
