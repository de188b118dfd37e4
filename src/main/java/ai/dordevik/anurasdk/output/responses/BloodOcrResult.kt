/*
 * A blood OCR reading whose fields all have defaults, so absent keys still decode.
 */
package ai.dordevik.anurasdk.output.responses

import kotlinx.serialization.Serializable

@Serializable
data class BloodOcrResult(
    val type: String = "",
    val num1: Double = 0.0,
    val num2: Double=-1.0,
    val status: Int=1
)
