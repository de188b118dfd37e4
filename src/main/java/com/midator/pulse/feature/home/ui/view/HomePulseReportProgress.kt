/*
 * Draws a horizontal progress bar: a rounded light-grey track that fills the whole view, then a
 * rounded gradient fill from the left edge that covers progress divided by maxProgress of the
 * width. Colors come from app resources through AppContextHolder, so that context must be set
 * before the view is built. The two-argument constructor can then replace the gradient colors from
 * XML attributes. Setting progress or maxProgress requests a redraw, and onDraw reads both on each
 * pass.
 */
package com.midator.pulse.feature.home.ui.view

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.midator.pulse.R

class HomePulseReportProgress : View {
    /**
     * Creates the paint only, so the gradient colors keep their field defaults.
     */
    constructor(context: Context?) : super(context) {
        mPaint = Paint().apply {
            this.isAntiAlias = true
        }
    }
    /**
     * This constructor also creates the paint; only it reads the XML color attributes; a missing
     * attribute falls back to the same color as the field default.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mPaint = Paint().apply {
            this.isAntiAlias = true
        }
        if (context != null && attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.HomePulseReportProgress, 0, 0
            ).apply {
                startColor = getColor(
                    R.styleable.HomePulseReportProgress_reportStartColor,
                    resources.getColor(R.color.color_F9817B, null)
                )
                endColor = getColor(
                    R.styleable.HomePulseReportProgress_reportEndColor,
                    resources.getColor(R.color.color_FE3027, null)
                )
                recycle()
            }
        }
    }

    private val cornerRadius = DimensionUtils.dp(8).toFloat()
    private lateinit var mPaint: Paint

    /**
     * Property initializers run after the super call and before the constructor body, so these
     * defaults exist before any XML attribute overrides them. A null AppContextHolder.context
     * throws IllegalStateException while the view is being constructed.
     */
    private var startColor: Int =
        (AppContextHolder.context ?: error("call init first")).resources.getColor(R.color.color_F9817B, null)
    private var endColor: Int =
        (AppContextHolder.context ?: error("call init first")).resources.getColor(R.color.color_FE3027, null)
    private val backgroundColor: Int =
        (AppContextHolder.context ?: error("call init first")).resources.getColor(R.color.color_F6F6F6, null)

    /**
     * No range check is made here; each assignment calls invalidate, so the next onDraw uses the
     * new value.
     */
    var progress: Int = 1
        set(value) {
            field = value
            invalidate()
        }

    var maxProgress: Int = 3
        set(value) {
            field = value
            invalidate()
        }

    private val backgroundRect = RectF()
    private val progressRect = RectF()
    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        backgroundRect.set(0f, 0f, width, height)

        // The shader is cleared first because a shader left over from the previous draw would take
        // precedence over the plain track color.
        mPaint.shader = null
        mPaint.color = backgroundColor
        mPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, mPaint)

        val c = AppContextHolder.context ?: error("call init first")
        val text = c.getString(R.string.home_pulse_new_index_progress_text, progress)
        mPaint.measureText(text)

        // Computed in float: a 300px-wide view with progress 2 and maxProgress 3 gives a
        // progressRight of 200.
        val progressRight = width * progress / maxProgress
        progressRect.set(0f, 0f, progressRight, height)
        // The gradient runs along the fill's diagonal, so both end colors stay visible at any fill
        // width. A new shader is created on every draw.
        mPaint.shader = LinearGradient(
            0f,
            0f,
            progressRight,
            height,
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, mPaint)
    }
}
