package ai.dordevik.anurasdk.output.healtharchive

/**
 * How a health-archive reading moved against the one before it; UNKNOWN when either is missing.
 */
enum class HealthArchiveTrendDirection { UP, DOWN, SAME, UNKNOWN }
