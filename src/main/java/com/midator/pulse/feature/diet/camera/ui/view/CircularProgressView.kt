package com.midator.pulse.feature.diet.camera.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * A ring showing value out of total as a clockwise arc from the top, over a full ring in the
 * background colour (one nutrient's share of a meal's grams).
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val strokeWidth = 6f * resources.displayMetrics.density
    private val backgroundPaint = ringPaint(Color.LTGRAY)
    private val progressPaint = ringPaint(Color.DKGRAY)
    private val oval = RectF()

    /** The filled share, 0 to 1. */
    var fraction = 0f
        private set

    private fun ringPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        this.color = color
    }

    /** A total of 0 or less shows an empty ring. */
    fun setProgress(total: Float, value: Float) {
        fraction = if (total > 0f) (value / total).coerceIn(0f, 1f) else 0f
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setBackgrounBgColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = min(width, height) - strokeWidth
        val left = (width - size) / 2f
        val top = (height - size) / 2f
        oval.set(left, top, left + size, top + size)
        canvas.drawArc(oval, 0f, 360f, false, backgroundPaint)
        canvas.drawArc(oval, -90f, 360f * fraction, false, progressPaint)
    }
}
