package ai.dordevik.anurasdk.output.healthtrend

/** The trend item's name for [ai.dordevik.anurasdk.output.healtharchive.HealthArchiveTrendDirection]. */
typealias TrendDirection = ai.dordevik.anurasdk.output.healtharchive.HealthArchiveTrendDirection
