/*
 * Draws a circular countdown: a full ring as the track, an arc that grows clockwise from twelve
 * o'clock as progress rises toward maxProgress, and, once progress is above zero, a filled dot at
 * the arc's leading end with the remaining amount in whole thousands written under it. Colours
 * come from the field defaults or, when the view is inflated from XML, from three styleable
 * attributes. setProgress and the maxProgress setter both store the value and invalidate, so each
 * change is redrawn by onDraw, which reapplies every paint setting on each pass.
 */
package com.midator.pulse.feature.measure.rppg.ui.view

import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import com.midator.pulse.R
import kotlin.math.cos
import kotlin.math.sin

class FaceMeasureProgress : View {

    val trackPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    val progressPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    val textPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    val dotPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * These are plain vars with no invalidate, so a colour change shows only on the next redraw,
     * when onDraw copies them into the paints.
     */
    var trackColor = resources.getColor(R.color.white, null)
    var progressColor = resources.getColor(R.color.c_FB144B, null)
    var textColor = resources.getColor(R.color.white, null)

    val strokeWidth by lazy {
        DimensionUtils.dpF(10).toFloat()
    }

    val textSize by lazy {
        DimensionUtils.dpF(12).toFloat()
    }

    /**
     * Half of 23dp, about 11.5dp; the ring and arc are inset by this radius so the dot drawn on
     * them stays inside the view.
     */
    val dotRadius by lazy {
        DimensionUtils.dpF(23).toFloat() / 2
    }

    /**
     * With the default 6000, a progress of 1500 sweeps 1500*360/6000 = 90 degrees, and the label
     * reads (6000-1500)/1000 = 4.5, truncated to 4.
     */
    var maxProgress: Float = 6000f
        set(value) {
            field = value
            invalidate()
        }

    @Keep
    private var progress: Float = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.FaceMeasureProgress,
                0,
                0
            )
            // Each missing attribute falls back to the same colour resource the field initialiser
            // uses, and recycle must run only after the last read.
            trackColor = typedArray.getColor(
                R.styleable.FaceMeasureProgress_face_measure_trackColor,
                typedArray.resources.getColor(R.color.white, null)
            )
            progressColor = typedArray.getColor(
                R.styleable.FaceMeasureProgress_face_measure_progressColor,
                typedArray.resources.getColor(R.color.c_FB144B, null)
            )
            textColor = typedArray.getColor(
                R.styleable.FaceMeasureProgress_face_measure_textColor,
                typedArray.resources.getColor(R.color.white, null)
            )
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        trackPaint.run {
            style = Paint.Style.STROKE
            strokeWidth = this@FaceMeasureProgress.strokeWidth
            color = trackColor
            strokeCap = Paint.Cap.ROUND
        }
        progressPaint.run {
            style = Paint.Style.STROKE
            strokeWidth = this@FaceMeasureProgress.strokeWidth
            color = progressColor
            strokeCap = Paint.Cap.ROUND
        }
        dotPaint.run {
            style = Paint.Style.FILL
            color = progressColor
        }
        textPaint.run {
            textSize = this@FaceMeasureProgress.textSize
            color = textColor
        }
        // The radius comes from width only; the circle is centred in the view and inset by
        // dotRadius so the track lies under the dot's path.
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            width / 2f - dotRadius,
            trackPaint
        )
        // The oval matches the track circle's bounds; -90 starts the arc at twelve o'clock, and a
        // positive sweep runs clockwise.
        canvas.drawArc(
            dotRadius,
            dotRadius,
            width - dotRadius,
            height - dotRadius,
            -90f,
            progress * 360f / maxProgress,
            false,
            progressPaint
        )
        // This is true only when progress > 0, so at zero neither the dot nor the number is drawn.
        if (maxProgress - progress < maxProgress) {
            // The dot is drawn at the top of the track, and rotating the canvas by the sweep angle
            // about the centre carries it to the arc's end; restoreToCount drops that rotation
            // before the text is placed.
            val count = canvas.saveCount
            canvas.save()
            canvas.rotate(progress * 360f / maxProgress, width / 2f, height / 2f)
            canvas.drawCircle(width / 2f, dotRadius, dotRadius, dotPaint)
            canvas.restoreToCount(count)
            // toInt truncates toward zero: 3999 remaining gives 3, and a progress 500 past
            // maxProgress gives -0.5, shown as 0.
            val time = ((maxProgress - progress) / 1000f).toInt().toString()
            // The label position repeats the rotation by hand: at angle 0 it sits at (centre x,
            // height/2 - offset), and at 90 degrees it moves offset to the right of the centre.
            val angle = Math.toRadians((progress * 360f / maxProgress).toDouble()).toFloat()
            val offset = width / 2f - dotRadius
            val x: Float = width / 2f + offset * sin(angle)
            val y: Float = height / 2f - offset * cos(angle)
            val textWidth = textPaint.measureText(time)
            val textHeight = textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent
            canvas.save()
            canvas.translate(x, y)
            // The text is centred horizontally on the dot's centre, with its baseline dotRadius -
            // textHeight/2 below that point.
            canvas.drawText(
                time,
                0f - textWidth / 2,
                dotRadius - textHeight / 2,
                textPaint
            )
            canvas.restore()
        }
    }

    /**
     * Like the field, this is kept from removal or renaming by code shrinking; it stores the raw
     * value without clamping and schedules a redraw.
     */
    @Keep
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }
}
