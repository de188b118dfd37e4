// Stand-in for the rPPG SDK's AnuraVideoFrame (proprietary, not available): one upright, mirrored
// camera frame as RGBA bytes (4 per pixel, rows top to bottom) with its capture time.
package ai.dordevik.anurasdk.core

class AnuraVideoFrame(
    val data: ByteArray,
    val width: Int,
    val height: Int,
    /** SystemClock.elapsedRealtimeNanos() when the frame arrived. */
    val timestampNs: Long,
    val format: VideoFormat.ColorFormat = VideoFormat.ColorFormat.RGBA
)
