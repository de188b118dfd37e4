/*
 * Draws a horizontal scale of six coloured bands with white dividers between them, a filled
 * triangle pointer under the band picked by selectedSegment, and a vertical highlight bar through
 * that band's centre. All geometry comes from the view's width and height, with vertical positions
 * given as fractions of a 72-unit height. One shared Paint is reconfigured before each drawing
 * stage, so each stage sets the properties it needs. Changing selectedSegment or indicatorColor
 * does not trigger a redraw by itself.
 */
package com.midator.pulse.feature.bloodpressure.bottomsheet.view

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.midator.pulse.R
import kotlin.math.tan

class BloodPressureStandardLineView : View {
    val mPaint = Paint()
    private val levelCount = 6
    /**
     * Zero-based band index; a value outside 0 until 6 puts the pointer and highlight off the
     * drawn scale.
     */
    var selectedSegment = 1

    /**
     * Resolved once at construction with no theme, in low-to-high order; its size must match
     * levelCount, because the bands loop over these indices while widths and dividers use
     * levelCount.
     */
    val levelColors = intArrayOf(
        AppContextHolder.get().resources.getColor(R.color.home_bottom_sheet_blood_pressure_color_low,
            null),
        AppContextHolder.get().resources.getColor(R.color.home_bottom_sheet_blood_pressure_color_normal,
            null),
        AppContextHolder.get().resources.getColor(R.color.home_bottom_sheet_blood_pressure_color_high_1,
            null),
        AppContextHolder.get().resources.getColor(R.color.home_bottom_sheet_blood_pressure_color_high_2,
            null),
        AppContextHolder.get().resources.getColor(R.color.home_bottom_sheet_blood_pressure_color_high_3,
            null),
        AppContextHolder.get().resources.getColor(R.color.home_bottom_sheet_blood_pressure_color_high_4,
            null))
    val highlightColor =
        AppContextHolder.get().resources.getColor(R.color.home_blood_pressure_level_line_highlight,
            null)
    var indicatorColor = levelColors[1]

    constructor(context: Context) : super(context) {
        mPaint.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        // For example, a width of 600 gives bands 100 px wide.
        val pillWidth = width.toFloat() / levelCount

        for (i in levelColors.indices) {
            // Reset on each pass because the highlight stage leaves the cap ROUND; BUTT keeps
            // neighbouring bands flush instead of overlapping.
            mPaint.strokeCap = Paint.Cap.BUTT
            // A stroke 24/72 of the height, centred at 21/72, fills 9/72 to 33/72, so a height of
            // 72 gives y 9 to 33.
            mPaint.strokeWidth = height * (24f / 72f)
            mPaint.color = levelColors[i]
            canvas.drawLine(i * pillWidth,
                height * (21f / 72f),
                i * pillWidth + pillWidth,
                height * (21f / 72f),
                mPaint)
        }

        for (i in 0 until levelCount) {
            // Only the five inner boundaries get a divider, spanning the band's full height; the
            // dividers inherit the BUTT cap from the band loop.
            if (i < levelCount - 1) {
                val xPosition = ((i + 1) * pillWidth)
                val startY = height * (9f / 72f)
                val endY = height * (33f / 72f)
                mPaint.strokeWidth = DimensionUtils.dp(2).toFloat()
                mPaint.color = Color.WHITE
                canvas.drawLine(xPosition, startY, xPosition, endY, mPaint)
            }
        }

        mPaint.style = Paint.Style.FILL
        mPaint.color = indicatorColor
        val cursorHeight = height * (24f / 72f)
        // The half-width is h·tan30°, which makes the triangle equilateral; for a height of 72 it
        // is about 13.9 px on each side of centre.
        val cursorWidth =
            cursorHeight * tan(Math.PI / 6).toFloat()
        // Centre of the selected band: segment 1 with 100 px bands gives x 150.
        val cursorCenterX = (selectedSegment + 0.5f) * pillWidth
        val cursorTipX = cursorCenterX
        val cursorTipY = height * (48f / 72f)
        val cursorLeftX = cursorCenterX - cursorWidth
        val cursorRightX = cursorCenterX + cursorWidth
        val cursorBottomY = height.toFloat()
        val cursorPath = Path().apply {
            moveTo(cursorTipX, cursorTipY)
            lineTo(cursorRightX, cursorBottomY)
            lineTo(cursorLeftX, cursorBottomY)
            close()
        }
        canvas.drawPath(cursorPath, mPaint)

        // draw highlight line at the center of the selected segment
        val highlightX = (selectedSegment + 0.5f) * pillWidth
        // The bar runs 3/72 past the band's top and bottom edges so it stands out beyond both.
        val highlightStartY = height * (6f / 72f)
        val highlightEndY = height * (36f / 72f)
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.strokeWidth = DimensionUtils.dp(4).toFloat()
        mPaint.color = highlightColor
        canvas.drawLine(highlightX, highlightStartY, highlightX, highlightEndY, mPaint)
    }
}
