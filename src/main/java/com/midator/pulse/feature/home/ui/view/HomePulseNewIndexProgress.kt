/*
 * Draws a pill-shaped progress bar: a rounded grey track across the whole view, a rounded gradient
 * fill whose width is progress / maxProgress of the view, and a white label with the progress
 * number right-aligned inside the fill. The fill is widened when needed so the label always fits.
 * The colours come from resources through AppContextHolder.appContext, which must be set before
 * any instance is built. Setting progress or maxProgress redraws the view.
 */
package com.midator.pulse.feature.home.ui.view

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.AppFonts
import ai.dordevik.anurasdk.output.camera2.DebugLogger
import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.midator.pulse.R

class HomePulseNewIndexProgress : View {
    constructor(context: Context?) : super(context) {
        // Colours are read through AppContextHolder rather than the constructor's context. If that
        // holder is null, creating the view throws IllegalStateException.
        startColor = (AppContextHolder.appContext ?: throw IllegalStateException("call init first"))
            .resources.getColor(R.color.color_F9817B, null)
        endColor = (AppContextHolder.appContext ?: throw IllegalStateException("call init first"))
            .resources.getColor(R.color.color_FE3027, null)
        trackColor = (AppContextHolder.appContext ?: throw IllegalStateException("call init first"))
            .resources.getColor(R.color.color_F6F6F6, null)
        mPaint = Paint()
        mPaint.isAntiAlias = true
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        startColor = (AppContextHolder.appContext ?: throw IllegalStateException("call init first"))
            .resources.getColor(R.color.color_F9817B, null)
        endColor = (AppContextHolder.appContext ?: throw IllegalStateException("call init first"))
            .resources.getColor(R.color.color_FE3027, null)
        trackColor = (AppContextHolder.appContext ?: throw IllegalStateException("call init first"))
            .resources.getColor(R.color.color_F6F6F6, null)
        mPaint = Paint()
        mPaint.isAntiAlias = true
        // Only the start and end colours can be set from XML, and both default to the same
        // resources as above. The track colour always comes from color_F6F6F6.
        if (context != null && attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.HomePulseNewIndexProgress, 0, 0).apply {
                startColor = getColor(
                    R.styleable.HomePulseNewIndexProgress_startColor,
                    resources.getColor(R.color.color_F9817B, null)
                )
                endColor = getColor(
                    R.styleable.HomePulseNewIndexProgress_endColor,
                    resources.getColor(R.color.color_FE3027, null)
                )
                recycle()
            }
        }
    }

    /**
     * Assigned in both constructors before any draw, which is why lateinit is safe to read in
     * onDraw.
     */
    private lateinit var mPaint: Paint
    private val cornerRadius = DimensionUtils.dpToPx(13).toFloat()
    private val textSize = DimensionUtils.dpToPx(12).toFloat()
    private val textColor = Color.WHITE
    private val startPadding = DimensionUtils.dpToPx(4)
    private val endPadding = DimensionUtils.dpToPx(4)
    private var startColor: Int
    private var endColor: Int
    private var trackColor: Int

    /**
     * Neither progress nor maxProgress is checked against the other. Only their ratio sets the
     * fill width, and progress also supplies the number in the label.
     */
    var progress: Int = 1
        set(value) {
            field = value
            invalidate()
        }

    var maxProgress: Int = 4
        set(value) {
            field = value
            invalidate()
        }

    private val trackRect = RectF()
    private val progressRect = RectF()
    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        // The track is rebuilt from the current size on every draw. The shader is cleared first
        // because the previous draw ended with a gradient on the same paint.
        trackRect.set(0f, 0f, width, height)

        // 绘制进度条背景
        mPaint.shader = null // Reset shader for track
        mPaint.color = trackColor
        mPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, mPaint)

// Calculate text width first
        mPaint.textSize = textSize
        // The label is formatted with progress, and its measured width sets the minimum fill
        // width.
        val progressText = (AppContextHolder.appContext ?: throw IllegalStateException("call init first"))
            .getString(
                R.string.home_pulse_new_index_progress_text,
                progress
            )
        val textWidth = mPaint.measureText(progressText)

// Calculate progress width, ensuring it's at least as wide as the text
        var progressWidth =
            width * progress / maxProgress // Calculate progress width based on overall width

        // Ensure progress width is at least enough to cover the text plus padding
        val minWidthForText = startPadding + textWidth + endPadding
        // For example, width 200px with progress 1 of 4 gives 50px. A 60px label with 4 + 4
        // padding needs 68px, so the fill is widened to 68px.
        if (progressWidth < minWidthForText) { // If progressWidth is less than what's needed to cover the text
            progressWidth = minWidthForText
        }


        // 绘制进度条前景
        progressRect.set(0f, 0f, progressWidth, height)
        // The gradient spans only the fill's width, so the full start-to-end colour range shows at
        // every progress value.
        mPaint.shader = LinearGradient(
            0f,
            0f,
            progressWidth,
            height,
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )

        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, mPaint)
        mPaint.shader = null
        mPaint.color = textColor
        mPaint.typeface = AppFonts.defaultTypeface

        // The line height from the font metrics is used to centre the label vertically.
        val textHeight = mPaint.fontMetrics.let { it.descent - it.ascent }

        DebugLogger.log("textWidth: $textWidth, textHeight: $textHeight") // Debug log

         // The label ends endPadding before the fill's right edge. Its baseline is −ascent +
         // (height − textHeight) / 2, so with height 26, ascent −11 and descent 3 the baseline is
         // 11 + 6 = 17.
         val textRectLeft = progressWidth - textWidth - endPadding
        canvas.drawText(
            progressText,
            textRectLeft,
            textHeight - mPaint.fontMetrics.descent + (height - textHeight) / 2,
            mPaint
        )
    }

}
