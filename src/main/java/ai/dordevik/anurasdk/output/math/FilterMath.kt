package ai.dordevik.anurasdk.output.math

/** Steps of the fingertip-pulse band-pass filter (DataHub). */
object FilterMath {
    /** Adds the weighted difference of two delayed inputs to a partial sum: (a - b) * weight + acc. */
    fun combine(a: Double, b: Double, weight: Double, acc: Double): Double = (a - b) * weight + acc
}
