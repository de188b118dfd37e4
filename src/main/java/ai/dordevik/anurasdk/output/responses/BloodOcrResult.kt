package ai.dordevik.anurasdk.output.responses

import ai.dordevik.anurasdk.output.Pb.k

/**
 * These defaults must match the default checks and fallbacks in BloodOcrResultSerializer.
 */
@k(with = BloodOcrResultSerializer::class)
data class BloodOcrResult(
    val type: String = "",
    val num1: Double = 0.0,
    val num2: Double=-1.0,
    val status: Int=1
)
