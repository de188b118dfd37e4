/*
 * Draws a horizontal gauge: a rounded bar along the bottom of the view, split into coloured
 * segments whose widths match the gaps between consecutive bounds, with white separators at the
 * inner bounds and a down-pointing triangle marker at the current value. Values map to x positions
 * by scaling the distance from the first bound by the view width divided by the full bound range.
 * setIndex swaps the colours, bounds and value together from a b, and setting currentIndex alone
 * also redraws. AppContextHolder.context must be set before the view is constructed, and again
 * before it is drawn.
 */
package com.midator.pulse.feature.pulse.front.report.ui.view

import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.metric.RiskScoreCalculator as b
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withSave
import com.midator.pulse.R

class PulseIndexCommonSegmentProgress : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Read once when the view is constructed, so AppContextHolder.context must already be set or construction throws.
     */
    private val alertColor = (AppContextHolder.context ?: throw IllegalStateException("call init first"))
        .resources.getColor(R.color.color_FF6767, null)

    /**
     * Colour resource ids, one per segment in left-to-right order, resolved to colours each time
     * the view draws.
     */
    private var segmentColors = listOf(
        R.color.pulse_index_lower_color,
        R.color.pulse_index_normal_color,
        R.color.pulse_index_higher_color,
    )
    /**
     * Segment edges; the first and last values map to the left and right edges of the view.
     */
    private var segmentBounds = listOf(
        0f,
        60f,
        100f,
        140f,
    )

    /**
     * Changing the value triggers a redraw, so a new value shows without extra calls.
     */
    var currentIndex = 80f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Sizes are converted from dp once, when the view is constructed.
     */
    private val cornerRadius = DimensionUtils.dpF(4)
    private val barHeight = DimensionUtils.dpF(8)
    private val markerWidth = DimensionUtils.dpF(12)
    private val markerHeight = DimensionUtils.dpF(9)
    private val clipPath = Path()
    private val markerPath = Path()

    private val paint = Paint().apply {
        this.isAntiAlias = true
    }


    fun setIndex(index: b) {
        segmentColors = index.b()
        segmentBounds = index.f()
        currentIndex = index.a
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val clipPath = clipPath
        val cornerRadius = cornerRadius
        val barHeight = barHeight
        // Nothing is drawn, not even the marker, unless there is exactly one more bound than
        // colours and at least four bounds, which means at least three segments.
        if (segmentBounds.size != segmentColors.size + 1 || segmentBounds.size < 4) {
            return
        }
        val wf = width.toFloat()
        val hf = height.toFloat()

        val ratio = wf / segmentBounds.last().minus(segmentBounds.first())

        paint.style = Paint.Style.FILL
        // withSave restores the canvas after the segments, so the rounded clip affects only the
        // bar and not the separators or the marker drawn later.
        canvas.withSave {
            // Rounded bar at the bottom of the view
            clipPath.reset()
            clipPath.addRoundRect(
                0f,
                canvas.height - barHeight,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
            canvas.clipPath(clipPath)
            val centerY = canvas.height.toFloat() - barHeight * 0.5f
            // Each segment is a butt-capped line as thick as the bar, drawn along the bar's
            // centre, so the clip alone rounds the outer ends.
            for (index in 0..segmentBounds.size - 2) {
                val s = segmentBounds[index]
                val e = segmentBounds[index + 1]
                paint.strokeCap = Paint.Cap.BUTT
                paint.strokeWidth = barHeight
                // Throws if the context has been cleared since construction.
                paint.color = (AppContextHolder.context ?: throw IllegalStateException("call init first"))
                    .getColor(segmentColors[index])
                val sx = (s - segmentBounds.first()) * ratio
                val ex = (e - segmentBounds.first()) * ratio
                canvas.drawLine(sx, centerY, ex, centerY, paint)
            }
        }



        // White separators between the inner segment bounds
        segmentBounds.slice(1..(segmentBounds.size - 2)).forEach { b ->
            val sx = (b - segmentBounds.first()) * ratio
            // Separators cover the full bar height at each inner bound, for example at 60 and 100
            // with the defaults.
            val sy = this.height.toFloat() - barHeight
            val ey = this.height.toFloat()
            paint.strokeWidth = DimensionUtils.dpF(2)
            paint.color = Color.WHITE
            canvas.drawLine(sx, sy, sx, ey, paint)
        }


        paint.style = Paint.Style.FILL
        paint.color = alertColor

        // With the default bounds on a 280px view the ratio is 280 / 140 = 2, so a value of 80
        // gives cx = 160; the clamp keeps the whole marker inside the view, between half a marker
        // width and the width minus half a marker width.
        var cx = (currentIndex - segmentBounds.first()) * ratio
        if (cx < markerWidth * 0.5f) {
            cx = markerWidth * 0.5f
        } else if (cx > (wf - markerWidth * 0.5f)) {
            cx = wf - markerWidth * 0.5f
        }
        val cy = hf - barHeight * 0.5f

        // Triangle marker pointing down at the current index
        val path = markerPath
        path.reset()
        // The apex sits at the bar's centre line and the base lies on the view's top edge, so the
        // marker's height follows the view height.
        path.moveTo(cx, cy)
        path.lineTo(cx + markerWidth * 0.5f, 0f)
        path.lineTo(cx - markerWidth * 0.5f, 0f)
        path.close()
        canvas.drawPath(path, paint)

        // A second pass outlines the same triangle with a 2dp white stroke.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DimensionUtils.dpF(2)
        paint.color = Color.WHITE
        canvas.drawPath(path, paint)
    }
}
