// Stand-in for the rPPG SDK's AbstractTrackerView (proprietary, not available): the overlay over the
// camera frames: dimmed mask around the face target, its outline, measurement progress ring, time
// left, heart rate, face-region histograms and a status message.
package ai.dordevik.anurasdk.views

import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.utils.ImageUtils
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.midator.pulse.R
import kotlin.math.ceil
import kotlin.math.max

abstract class AbstractTrackerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    interface TrackerViewListener {
        fun onSizeChanged(outlineWidth: Int, outlineHeight: Int, width: Int, height: Int)
    }

    var uiConfiguration = MeasurementUIConfiguration()
        set(value) { field = value; invalidate() }
    private var listener: TrackerViewListener? = null
    private var imageW = 0f
    private var imageH = 0f
    private var targetBox: Rect? = null
    private var mask = true
    private var showProgress = false
    private var progress = 0f
    private var flipped = false
    private var histogramsShown = false
    private var centers: FloatArray? = null
    private var histograms: FloatArray? = null
    private var status = ""
    private var statusColor = Color.WHITE
    private var duration = 0.0
    private var heartRate = Float.NaN
    private val dp = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setListener(listener: TrackerViewListener?) {
        this.listener = listener
        notifySize()
    }

    /** Size of the camera frames, in pixels. */
    fun setImageDimension(width: Float, height: Float) {
        imageW = width
        imageH = height
        notifySize()
        invalidate()
    }

    /** Where the face should be, in frame pixels. */
    fun setFaceTargetBox(box: Rect) {
        targetBox = Rect(box)
        notifySize()
        invalidate()
    }

    fun showMask(show: Boolean) { mask = show; invalidate() }
    fun showMeasurementProgress(show: Boolean) { showProgress = show; invalidate() }
    fun setMeasurementProgress(percent: Float) { progress = percent.coerceIn(0f, 100f); invalidate() }
    fun flipTrackerColor(measuring: Boolean) { flipped = measuring; invalidate() }
    fun showHistograms(show: Boolean) { histogramsShown = show; invalidate() }
    fun setMeasurementDuration(seconds: Double) { duration = seconds; invalidate() }
    fun setMeasurementResults(results: MeasurementResults) { heartRate = results.heartRate; invalidate() }

    fun setHistograms(regionCenters: FloatArray, values: FloatArray) {
        centers = regionCenters
        histograms = values
        invalidate()
    }

    @JvmOverloads
    fun setStatusMessage(message: String?, color: Int = Color.WHITE) {
        status = message.orEmpty()
        statusColor = color
        invalidate()
    }

    fun resetMeasurementTracker() {
        progress = 0f
        showProgress = false
        flipped = false
        centers = null
        histograms = null
        heartRate = Float.NaN
        status = ""
        invalidate()
    }

    /** Lays the overlay out again for the current view and frame sizes. */
    fun resizeCanvas() {
        notifySize()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        notifySize()
    }

    private fun notifySize() {
        if (width == 0 || height == 0) return
        val box = viewBox() ?: return
        listener?.onSizeChanged(box.width().toInt(), box.height().toInt(), width, height)
    }

    private fun scale() = if (imageW > 0 && imageH > 0) max(width / imageW, height / imageH) else 1f
    private fun mapX(x: Float) = x * scale() + (width - (if (imageW > 0) imageW else width.toFloat()) * scale()) / 2
    private fun mapY(y: Float) = y * scale() + (height - (if (imageH > 0) imageH else height.toFloat()) * scale()) / 2

    private fun viewBox(): RectF? {
        val iw = if (imageW > 0) imageW.toInt() else width
        val ih = if (imageH > 0) imageH.toInt() else height
        val oval = uiConfiguration.measurementOutlineStyle == MeasurementUIConfiguration.MeasurementOutlineStyle.OVAL
        val box = targetBox ?: ImageUtils.getFaceTargetBox(width, height, iw, ih, oval) ?: return null
        return RectF(mapX(box.left.toFloat()), mapY(box.top.toFloat()), mapX(box.right.toFloat()), mapY(box.bottom.toFloat()))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val box = viewBox() ?: return
        val oval = uiConfiguration.measurementOutlineStyle == MeasurementUIConfiguration.MeasurementOutlineStyle.OVAL
        val active = if (flipped) Color.rgb(76, 175, 80) else Color.WHITE
        if (mask) {
            val path = Path().apply {
                fillType = Path.FillType.EVEN_ODD
                addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
                if (oval) addOval(box, Path.Direction.CW) else addRoundRect(box, 16 * dp, 16 * dp, Path.Direction.CW)
            }
            paint.style = Paint.Style.FILL
            paint.color = Color.argb(153, 0, 0, 0)
            canvas.drawPath(path, paint)
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3 * dp
        paint.color = active
        if (oval) canvas.drawOval(box, paint) else canvas.drawRoundRect(box, 16 * dp, 16 * dp, paint)
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 16 * dp
        if (showProgress) {
            val ring = RectF(box).apply { inset(-8 * dp, -8 * dp) }
            paint.strokeWidth = 6 * dp
            paint.color = Color.rgb(76, 175, 80)
            if (oval) canvas.drawArc(ring, -90f, progress * 3.6f, false, paint)
            else canvas.drawRect(ring.left, ring.bottom + 4 * dp, ring.left + ring.width() * progress / 100, ring.bottom + 4 * dp, paint)
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            var y = ring.bottom + 28 * dp
            if (duration > 0) {
                canvas.drawText(context.getString(R.string.rppg_seconds_left, ceil(duration * (100 - progress) / 100).toInt()), box.centerX(), y, paint)
                y += 22 * dp
            }
            if (!heartRate.isNaN()) canvas.drawText(context.getString(R.string.rppg_bpm, heartRate), box.centerX(), y, paint)
        }
        val c = centers
        val v = histograms
        if (histogramsShown && c != null && v != null && v.isNotEmpty()) {
            val top = v.maxOrNull()!!.takeIf { it > 0 } ?: 1f
            paint.style = Paint.Style.FILL
            paint.color = if (flipped) active else uiConfiguration.histogramInactiveColor
            for (k in 0 until minOf(v.size, c.size / 2)) {
                val x = mapX(c[k * 2])
                val y = mapY(c[k * 2 + 1])
                canvas.drawRect(x - 4 * dp, y - box.height() * 0.15f * v[k] / top, x + 4 * dp, y, paint)
            }
        }
        if (status.isNotEmpty()) {
            paint.style = Paint.Style.FILL
            paint.color = statusColor
            var y = box.top - 24 * dp - (status.lines().size - 1) * 20 * dp
            for (line in status.lines()) {
                canvas.drawText(line.trim(), width / 2f, y, paint)
                y += 20 * dp
            }
        }
    }
}
