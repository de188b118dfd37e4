package ai.dordevik.anurasdk.output.l6

/** The health-archive screen's name for [ai.dordevik.anurasdk.output.healtharchive.HealthArchiveTrendDirection]. */
typealias c = ai.dordevik.anurasdk.output.healtharchive.HealthArchiveTrendDirection
