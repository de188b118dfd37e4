package ai.dordevik.anurasdk.output.measure

/**
 * One progress update of the on-device face measurement: whether it is running, the time measured
 * so far, the value shown (heart rate, <= 0 while none is known) and the samples its histogram is
 * drawn from.
 */
data class MeasureUpdate(
    val isMeasuring: Boolean,
    val elapsedMillis: Float,
    val displayValue: Float,
    val histogramInput: FloatArray?,
)
