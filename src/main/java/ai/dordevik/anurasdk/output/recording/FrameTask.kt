package ai.dordevik.anurasdk.output.recording

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.output.aiscan.AiScanVideoHelper
import android.graphics.Bitmap
import android.os.SystemClock
import java.nio.ByteBuffer

/**
 * Records one face-scan frame: [bitmap] (an ARGB_8888 copy, so its bytes come out as RGBA) goes to
 * the helper's recorder as a frame of [width] x [height], and the copy is freed.
 */
class FrameTask(
    val helper: AiScanVideoHelper,
    val width: Int,
    val height: Int,
    val bitmap: Bitmap
) : Runnable {
    override fun run() {
        val pixels = ByteBuffer.allocate(width * height * 4)
        bitmap.copyPixelsToBuffer(pixels)
        bitmap.recycle()
        helper.recorder.frameCallback.onUpdateFrame(
            AnuraVideoFrame(pixels.array(), width, height, SystemClock.elapsedRealtimeNanos())
        )
    }
}
