// Stand-in for the rPPG SDK's MeasurementResults (proprietary, not available): what the stand-in
// pipeline computes from the face colour signal up to a chunk's end. Values it can't compute are NaN.
package ai.dordevik.anurasdk.core.result

class MeasurementResults(
    val measurementID: String?,
    /** 0-based index of the chunk these results close. */
    val chunkOrder: Int,
    /** Pulse-band signal-to-noise ratio in dB (NaN without enough signal). */
    val snr: Double,
    /** Beats per minute. */
    val heartRate: Float,
    /** Breaths per minute. */
    val breathingRate: Float,
    /** Beat-to-beat interval spread (SDNN) and successive differences (RMSSD), in ms. */
    val hrvSdnn: Float,
    val hrvRmssd: Float
)
