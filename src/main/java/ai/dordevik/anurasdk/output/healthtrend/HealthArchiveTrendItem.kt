/*
 * Immutable holder for a measure type, its texts, status resource id, trend direction and two
 * nullable float lists; equality compares every field.
 */
package ai.dordevik.anurasdk.output.healthtrend

data class HealthArchiveTrendItem(
    val type: MeasureType,
    val valueText: String,
    val unitText: String,
    val statusText: String,
    val statusBackgroundRes: Int,
    val timeText: String,
    val compareText: String,
    val trendDirection: TrendDirection,
    val trendValues: List<Float>?,
    val trendValues2: List<Float>?
)
