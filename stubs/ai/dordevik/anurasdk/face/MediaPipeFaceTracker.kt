// Stand-in for the rPPG SDK's MediaPipeFaceTracker (proprietary, not available). No face-mesh model
// here: the face is the box around the skin-coloured pixels (YCbCr skin range) of the frame,
// searched inside the tracking region.
package ai.dordevik.anurasdk.face

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.core.VideoFormat
import ai.dordevik.dfx.Face
import android.content.Context
import org.opencv.core.Rect
import kotlin.math.max
import kotlin.math.min

class MediaPipeFaceTracker(val context: Context) {
    var face = Face()
    var videoFormat = VideoFormat(VideoFormat.ColorFormat.RGBA, 30, 480, 640)
    private var region: IntArray? = null
    @Volatile private var closed = false

    /** Search area in frame pixels; the part outside the frame is ignored, and none inside means the whole frame. */
    fun setTrackingRegion(x: Int, y: Int, width: Int, height: Int) {
        region = intArrayOf(x, y, width, height)
    }

    fun close() {
        closed = true
    }

    /** Finds the face in [frame]; also kept as [face]. */
    fun track(frame: AnuraVideoFrame): Face {
        val w = frame.width
        val h = frame.height
        var x0 = 0; var y0 = 0; var x1 = w; var y1 = h
        region?.let {
            val rx0 = max(0, it[0]); val ry0 = max(0, it[1])
            val rx1 = min(w, it[0] + it[2]); val ry1 = min(h, it[1] + it[3])
            if (rx1 - rx0 >= w / 4 && ry1 - ry0 >= h / 4) { x0 = rx0; y0 = ry0; x1 = rx1; y1 = ry1 }
        }
        val step = max(2, w / 120)
        val cols = IntArray(w)
        val rows = IntArray(h)
        var count = 0
        var sampled = 0
        val d = frame.data
        var y = y0
        while (y < y1 && !closed) {
            var x = x0
            while (x < x1) {
                val i = (y * w + x) * 4
                sampled++
                if (isSkin(d[i].toInt() and 255, d[i + 1].toInt() and 255, d[i + 2].toInt() and 255)) {
                    cols[x]++; rows[y]++; count++
                }
                x += step
            }
            y += step
        }
        val found = sampled > 0 && count >= sampled * 0.015
        val result = Face()
        if (found) {
            // 5th to 95th percentile of the skin pixels, so stray skin-coloured spots don't stretch the box.
            val left = percentile(cols, count, 0.05); val right = percentile(cols, count, 0.95)
            val top = percentile(rows, count, 0.05); val bottom = percentile(rows, count, 0.95)
            result.id = "1"
            result.poseValid = right > left && bottom > top
            result.faceRect = Rect(left, top, right - left + 1, bottom - top + 1)
        }
        face = result
        return result
    }

    private fun percentile(counts: IntArray, total: Int, q: Double): Int {
        val target = total * q
        var sum = 0
        for (i in counts.indices) {
            sum += counts[i]
            if (sum > target) return i
        }
        return counts.size - 1
    }

    companion object {
        /** Skin colour test in YCbCr (Chai & Ngan ranges), leaving out very dark pixels. */
        @JvmStatic
        fun isSkin(r: Int, g: Int, b: Int): Boolean {
            val luma = 0.299 * r + 0.587 * g + 0.114 * b
            val cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b
            val cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b
            return luma > 35 && cb in 77.0..127.0 && cr in 133.0..173.0
        }
    }
}
