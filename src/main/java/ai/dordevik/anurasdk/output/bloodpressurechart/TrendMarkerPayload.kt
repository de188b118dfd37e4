/*
 * Immutable pair of time and value strings, equal when both match.
 */
package ai.dordevik.anurasdk.output.bloodpressurechart

data class TrendMarkerPayload(val time: String, val value: String)
