package ai.dordevik.anurasdk.output.k6

/**
 * Status of one health-archive reading against its normal range; it picks the card's status text
 * and background.
 */
enum class HealthArchiveStatus { LOW, NORMAL, HIGH }
