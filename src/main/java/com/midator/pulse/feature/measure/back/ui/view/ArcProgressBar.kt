/*
 * Draws a round-capped arc gauge. onDraw paints a fixed 270° track starting at 135°, which leaves
 * a gap at the bottom. When progress is above zero, a second arc goes over the track, and its
 * sweep is progress's share of maxProgress. setProgress clamps the value and redraws. Changing
 * maxProgress neither redraws nor re-clamps the current progress.
 */
package com.midator.pulse.feature.measure.back.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Arc gauge of the measure-finish screen: a 270° track open at the bottom, filled from the left
 * in proportion to [setProgress] over [maxProgress] (the heart-rate zone, 0..600).
 */
class ArcProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var maxProgress = 600f

    /**
     * Kept within 0..maxProgress by setProgress.
     */
    private var progress = 0f

    private val strokeWidthPx = 12f * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#E6E9F0")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#F34636")
    }

    private val bounds = RectF()

    /** Values outside 0..[maxProgress] are clamped. */
    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, maxProgress)
        invalidate()
    }

    fun getProgress(): Float = progress

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidthPx / 2
        val size = minOf(width, height).toFloat()
        // The square uses the smaller side and is anchored at the top left. It is inset by half
        // the stroke so the stroke stays inside the view.
        bounds.set(inset, inset, size - inset, size - inset)
        canvas.drawArc(bounds, 135f, 270f, false, trackPaint)
        if (progress > 0f) {
            // Example: progress 150 of 600 sweeps 270 × 0.25 = 67.5° from the track's start.
            canvas.drawArc(bounds, 135f, 270f * progress / maxProgress, false, progressPaint)
        }
    }
}
