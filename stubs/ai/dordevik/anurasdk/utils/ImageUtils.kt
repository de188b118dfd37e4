// Stand-in for the rPPG SDK's ImageUtils (proprietary, not available): where the face should sit.
package ai.dordevik.anurasdk.utils

import android.graphics.Rect
import kotlin.math.max
import kotlin.math.min

object ImageUtils {
    /**
     * The face target box in image pixels for an image of imageWidth × imageHeight shown
     * centre-cropped in a view of viewWidth × viewHeight: centred a little above the middle of the
     * visible part, 62 % of its width, taller for an oval outline. Null when a size is not positive.
     */
    @JvmStatic
    fun getFaceTargetBox(viewWidth: Int, viewHeight: Int, imageWidth: Int, imageHeight: Int, oval: Boolean): Rect? {
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) return null
        val scale = max(viewWidth.toFloat() / imageWidth, viewHeight.toFloat() / imageHeight)
        val visibleW = viewWidth / scale
        val visibleH = viewHeight / scale
        var w = visibleW * 0.62f
        var h = w * (if (oval) 1.35f else 1.2f)
        if (h > visibleH * 0.8f) {
            w *= visibleH * 0.8f / h
            h = visibleH * 0.8f
        }
        val cx = imageWidth / 2f
        val cy = min(imageHeight / 2f - visibleH * 0.05f, imageHeight - h / 2f)
        return Rect((cx - w / 2).toInt(), (cy - h / 2).toInt(), (cx + w / 2).toInt(), (cy + h / 2).toInt())
    }
}
