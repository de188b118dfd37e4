package com.midator.pulse.feature.measure.back.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Heart-age bar of the fingertip health report: a grey track over ages 20..80 filled up to the
 * heart age in [color], with a dark tick at the person's own age.
 */
class HeartAgeProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var heartAge = 0
    private var age = 0
    private var color = Color.parseColor("#27AE60")

    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Shows [heartAge] against the person's [age]; the fill takes [color]. */
    fun setAges(heartAge: Int, age: Int, color: Int) {
        this.heartAge = heartAge
        this.age = age
        this.color = color
        invalidate()
    }

    private fun xOf(value: Int) = width * ((value.coerceIn(MIN, MAX) - MIN).toFloat() / (MAX - MIN))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = height / 2f - 5 * density
        val bottom = height / 2f + 5 * density
        paint.color = Color.parseColor("#E6E9F0")
        canvas.drawRoundRect(0f, top, width.toFloat(), bottom, 5 * density, 5 * density, paint)
        if (heartAge <= 0) return
        paint.color = color
        canvas.drawRoundRect(0f, top, xOf(heartAge), bottom, 5 * density, 5 * density, paint)
        paint.color = Color.parseColor("#333333")
        val x = xOf(age)
        canvas.drawRect(x - density, 0f, x + density, height.toFloat(), paint)
    }

    private companion object {
        const val MIN = 20
        const val MAX = 80
    }
}
