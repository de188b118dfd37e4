package com.midator.pulse.feature.measure.back.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.midator.pulse.R

/**
 * BMI scale of the fingertip health report: four coloured segments (thin below 18.5, good up to
 * 24, fat up to 28, very fat above) over BMI 14..36, and a white-ringed marker at [bmi].
 */
class BmiSegmentProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** The BMI marked on the scale; null draws the segments alone. */
    var bmi: Float? = null
        set(value) {
            field = value
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colors = intArrayOf(
        R.color.bmi_color_thin, R.color.bmi_color_good, R.color.bmi_color_fat, R.color.bmi_color_fat_much
    ).map { ContextCompat.getColor(context, it) }

    private fun xOf(value: Float) = width * ((value.coerceIn(MIN, MAX) - MIN) / (MAX - MIN))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = height / 2f - 4 * density
        val bottom = height / 2f + 4 * density
        val bounds = floatArrayOf(MIN, 18.5f, 24f, 28f, MAX)
        for (i in colors.indices) {
            segmentPaint.color = colors[i]
            canvas.drawRect(xOf(bounds[i]), top, xOf(bounds[i + 1]), bottom, segmentPaint)
        }
        val value = bmi ?: return
        val index = bounds.indexOfLast { value >= it }.coerceIn(0, colors.size - 1)
        val x = xOf(value).coerceIn(8 * density, width - 8 * density)
        markerPaint.color = Color.WHITE
        canvas.drawCircle(x, height / 2f, 8 * density, markerPaint)
        markerPaint.color = colors[index]
        canvas.drawCircle(x, height / 2f, 5 * density, markerPaint)
    }

    private companion object {
        const val MIN = 14f
        const val MAX = 36f
    }
}
