/*
 * Pairs a measurement id with its response text as one value.
 */
package ai.dordevik.anurasdk.output.measurement

data class PendingMeasurementResponse(
    val measurementId: String,
    val response: String
)
