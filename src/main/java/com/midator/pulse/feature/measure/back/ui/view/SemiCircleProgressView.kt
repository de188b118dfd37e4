package com.midator.pulse.feature.measure.back.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Half-circle gauge of the fingertip health report's nervous-system and balance cards: the upper
 * half of a ring as its grey track. Nothing in the app sets a value on it, so it draws the track.
 */
class SemiCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val strokeWidthPx = 10f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#E6E9F0")
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidthPx / 2
        val radius = minOf(width / 2f, height.toFloat()) - inset
        bounds.set(width / 2f - radius, inset, width / 2f + radius, inset + 2 * radius)
        canvas.drawArc(bounds, 180f, 180f, false, trackPaint)
    }
}
