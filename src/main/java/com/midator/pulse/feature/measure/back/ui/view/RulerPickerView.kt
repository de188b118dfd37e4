package com.midator.pulse.feature.measure.back.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * Horizontal ruler of the profile sheet (age, height, weight): one tick per unit, a long tick every
 * `step` units, the chosen value under the centre line. Dragging sideways moves the ruler one unit
 * per tick passed and reports each new value.
 */
class RulerPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var min = 0
    private var max = 100
    private var step = 10
    private var value = 0
    private var listener: ((Int) -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val tickSpacing = 10f * density
    private var dragStartX = 0f
    private var dragStartValue = 0

    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = 1f * density
    }

    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1ACDAE")
        strokeWidth = 3f * density
    }

    /** Sets the range, the shown value (kept inside the range) and the long-tick interval. */
    fun configure(min: Int, max: Int, value: Int, step: Int) {
        this.min = min
        this.max = max
        this.step = if (step > 0) step else 1
        this.value = value.coerceIn(min, max)
        invalidate()
    }

    fun setOnValueChanged(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun getValue(): Int = value

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartX = event.x
                dragStartValue = value
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Dragging left brings higher values under the centre line.
                val moved = ((dragStartX - event.x) / tickSpacing).roundToInt()
                val newValue = (dragStartValue + moved).coerceIn(min, max)
                if (newValue != value) {
                    value = newValue
                    invalidate()
                    listener?.invoke(newValue)
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centreX = width / 2f
        val h = height.toFloat()
        val visible = (width / tickSpacing).toInt() / 2 + 1
        for (v in (value - visible)..(value + visible)) {
            if (v < min || v > max) continue
            val x = centreX + (v - value) * tickSpacing
            val tickHeight = if ((v - min) % step == 0) h * 0.6f else h * 0.3f
            canvas.drawLine(x, 0f, x, tickHeight, tickPaint)
        }
        canvas.drawLine(centreX, 0f, centreX, h * 0.8f, indicatorPaint)
    }
}
