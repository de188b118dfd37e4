/*
 * Carries one reading's time label, both value texts and their chart y-positions.
 */
package ai.dordevik.anurasdk.output.bloodpressurechart

data class BloodPressureTrendMarkerPayload(
    val time: String,
    val systolicText: String,
    val diastolicText: String,
    val systolicChartY: Float,
    val diastolicChartY: Float,
)
