/*
 * Draws a circular health gauge: a 270° grey track, a gradient arc filled in proportion to a 0–100
 * score, a white shadowed disc, and the score with its unit and a status label at the centre. The
 * score and status mode come from XML attributes or the setters, and each change triggers a
 * redraw. onSizeChanged scales every dp constant by the smaller side relative to a 240dp base and
 * fills the geometry fields and paint sizes that onDraw reads. Until that has produced non-empty
 * arc bounds, onDraw draws nothing.
 */
package com.midator.pulse.feature.home.ui.view

import ai.dordevik.anurasdk.output.camera2.AppFonts
import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import ai.dordevik.anurasdk.output.health.HealthScoreStyle
import ai.dordevik.anurasdk.output.health.HealthStatusMode
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.midator.pulse.R
import kotlin.math.max

class HomeHealthScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Values are clamped before comparison, so 150 is stored as 100 and -5 as 0. Setting the
     * current value again skips invalidate().
     */
    var score: Int = 79
        set(value) {
            val clamped = value.coerceIn(0, 100)
            if (field == clamped) return
            field = clamped
            invalidate()
        }

    /**
     * AUTO lets onDraw derive the mode from the score. Any other mode is drawn as given, whatever
     * the score.
     */
    var statusMode: HealthStatusMode = HealthStatusMode.AUTO
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * Defaults to the colour resource and may be overridden by the homeHealthTrackColor attribute
     * in init.
     */
    private var trackColor: Int = ContextCompat.getColor(context, R.color.home_health_score_track)

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Draws a copy of the progress arc underneath it, with a wider stroke and a shadow layer, so
     * the glow spreads beyond the gradient arc.
     */
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.white)
    }

    private val scorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = AppFonts.defaultTypeface
        color = ContextCompat.getColor(context, R.color.home_health_score_text)
        letterSpacing = -0.02f
    }

    private val unitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = AppFonts.defaultTypeface
        color = ContextCompat.getColor(context, R.color.home_health_score_text)
    }

    private val statusPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = AppFonts.defaultTypeface
    }

    private val arcBounds = RectF()

    /**
     * These are pixel sizes for a 240dp view. onSizeChanged multiplies them by the actual size
     * over baseSizeDp, so the whole layout scales uniformly.
     */
    private val baseSizeDp = DimensionUtils.dpToPx(240)
    private val trackStrokeDp = DimensionUtils.dpToPx(10)
    private val progressStrokeDp = DimensionUtils.dpToPx(20)
    private val arcPaddingDp = DimensionUtils.dpToPx(10)
    private val progressShadowRadiusDp = DimensionUtils.dpToPx(10)
    private val progressShadowOffsetDp = DimensionUtils.dpToPx(0)
    private val glowExtraDp = DimensionUtils.dpToPx(4)
    private val knobShadowRadiusDp = DimensionUtils.dpToPx(15)
    private val knobShadowOffsetDp = DimensionUtils.dpToPx(0)

    private val scoreTextSizeDp = DimensionUtils.dpToPx(47)
    private val unitTextSizeDp = DimensionUtils.dpToPx(19)
    private val statusTextSizeDp = DimensionUtils.dpToPx(17)
    private val scoreUnitGapDp = DimensionUtils.dpToPx(2)
    private val scoreOffsetDp = DimensionUtils.dpToPx(8)
    private val statusOffsetDp = DimensionUtils.dpToPx(30)

    /**
     * Derived in onSizeChanged. They stay zero until the view has a positive size.
     */
    private var centerX = 0f
    private var centerY = 0f
    private var trackStrokeWidth = 0f
    private var progressStrokeWidth = 0f
    private var scoreTextSize = 0f
    private var unitTextSize = 0f
    private var statusTextSize = 0f
    private var scoreUnitGap = 0f
    private var scoreOffsetY = 0f
    private var statusOffsetY = 0f
    private var progressShadowRadius = 0f
    private var progressShadowOffsetY = 0f
    private var glowStrokeExtra = 0f
    private var knobShadowRadius = 0f
    private var knobShadowOffsetY = 0f

    init {
        // Shadow layers on arcs and circles are not rendered by hardware acceleration on older
        // Android versions, so the view is drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.HomeHealthScoreView,
            0,
            0
        )
        score = array.getInt(R.styleable.HomeHealthScoreView_homeHealthScore, score)
        val modeValue = array.getInt(
            R.styleable.HomeHealthScoreView_homeHealthStatusMode,
            HealthStatusMode.AUTO.attrValue()
        )
        // Attribute integers are matched through attrValue(). An unknown value falls back to AUTO
        // rather than failing.
        statusMode = HealthStatusMode.entries.firstOrNull { it.attrValue() == modeValue }
            ?: HealthStatusMode.AUTO
        trackColor = array.getColor(R.styleable.HomeHealthScoreView_homeHealthTrackColor, trackColor)
        array.recycle()
        trackPaint.color = trackColor
    }

    override fun onDraw(canvas: Canvas) {
        val bounds = arcBounds
        // Empty bounds mean a zero size or a radius that does not fit, so neither the arcs nor the
        // text are drawn.
        if (bounds.isEmpty) return

        // The thresholds are strict: 81 maps to HEALTH, 80 and 30 map to SUB_HEALTH, and 29 maps
        // to RISK.
        val mode = when (statusMode) {
            HealthStatusMode.AUTO -> when {
                score > 80 -> HealthStatusMode.HEALTH
                score < 30 -> HealthStatusMode.RISK
                else -> HealthStatusMode.SUB_HEALTH
            }
            else -> statusMode
        }
        val style = when (mode) {
            HealthStatusMode.HEALTH -> HealthScoreStyle(
                label = resources.getString(R.string.home_health_score_status_healthy),
                startColor = ContextCompat.getColor(context, R.color.home_health_score_low_start),
                endColor = ContextCompat.getColor(context, R.color.home_health_score_low_end),
                shadowColor = ContextCompat.getColor(context, R.color.home_health_score_low_shadow),
                textColor = ContextCompat.getColor(context, R.color.home_health_score_low_text)
            )
            HealthStatusMode.SUB_HEALTH -> HealthScoreStyle(
                label = resources.getString(R.string.home_health_score_status_sub_healthy),
                startColor = ContextCompat.getColor(context, R.color.home_health_score_medium_start),
                endColor = ContextCompat.getColor(context, R.color.home_health_score_medium_end),
                shadowColor = ContextCompat.getColor(context, R.color.home_health_score_medium_shadow),
                textColor = ContextCompat.getColor(context, R.color.home_health_score_medium_text)
            )
            // mode is never AUTO here after the resolution above. AUTO is listed only because the
            // when must be exhaustive.
            HealthStatusMode.RISK, HealthStatusMode.AUTO -> HealthScoreStyle(
                label = resources.getString(R.string.home_health_score_status_risk),
                startColor = ContextCompat.getColor(context, R.color.home_health_score_high_start),
                endColor = ContextCompat.getColor(context, R.color.home_health_score_high_end),
                shadowColor = ContextCompat.getColor(context, R.color.home_health_score_high_shadow),
                textColor = ContextCompat.getColor(context, R.color.home_health_score_high_text)
            )
        }

        trackPaint.color = trackColor
        // Android angles run clockwise from 3 o'clock. Starting at 135° and sweeping 270°
        // therefore runs from lower-left over the top to lower-right, leaving the gap at the
        // bottom.
        canvas.drawArc(bounds, 135f, 270f, false, trackPaint)

        // For example, a score of 79 gives 79 × 270 / 100 = 213.3°. A score of 0 gives 0, and the
        // progress arc, gradient and glow are skipped.
        val sweep = (score * 270f) / 100f
        if (sweep > 0f) {
            // The gradient is rebuilt on every draw and runs diagonally across the arc bounds,
            // from top-left to bottom-right.
            progressPaint.shader = LinearGradient(
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom,
                style.startColor,
                style.endColor,
                Shader.TileMode.CLAMP
            )
            glowPaint.color = style.shadowColor
            glowPaint.setShadowLayer(progressShadowRadius, 0f, progressShadowOffsetY, style.shadowColor)
            // The glow is drawn first so the gradient arc sits on top of its shadow.
            canvas.drawArc(bounds, 135f, sweep, false, glowPaint)
            canvas.drawArc(bounds, 135f, sweep, false, progressPaint)
            // The shadow and shader are cleared so the shared paints carry no state into the next
            // draw.
            glowPaint.clearShadowLayer()
            progressPaint.shader = null
        }

        // The disc sits inside the arc with a margin of 1.3 progress strokes. At the 240dp base,
        // the arc radius is 100dp, so the disc radius is 100 − 26 = 74dp.
        val knobRadius = (bounds.width() / 2f) - progressStrokeWidth * 1.3f
        if (knobRadius > 0f) {
            // Alpha 38 out of 255 gives a faint black shadow under the white disc.
            val knobShadow = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, R.color.black),
                38
            )
            knobPaint.setShadowLayer(knobShadowRadius, 0f, knobShadowOffsetY, knobShadow)
            canvas.drawCircle(centerX, centerY, knobRadius, knobPaint)
            knobPaint.clearShadowLayer()
        }

        val scoreText = score.toString()
        val unitText = resources.getString(R.string.home_pulse_new_score_unit)
        val scoreWidth = scorePaint.measureText(scoreText)
        val unitWidth = unitPaint.measureText(unitText)
        // The score and unit are centred as one group. The gap is included so the pair as a whole,
        // not just the number, sits on centerX.
        val totalWidth = scoreUnitGap + scoreWidth + unitWidth
        val scoreX = centerX - totalWidth / 2f
        // Ascent is negative, so subtracting half of (ascent + descent) puts the glyphs' visual
        // middle at scoreOffsetY above the centre instead of putting the baseline there.
        val scoreY = centerY - scoreOffsetY -
            (scorePaint.fontMetrics.ascent + scorePaint.fontMetrics.descent) / 2f
        canvas.drawText(scoreText, scoreX, scoreY, scorePaint)
        canvas.drawText(unitText, scoreX + scoreWidth + scoreUnitGap, scoreY, unitPaint)

        statusPaint.color = style.textColor
        val statusText = style.label
        // The same centring puts the status label's middle statusOffsetY below the centre, in the
        // style's text colour.
        val statusY = centerY + statusOffsetY -
            (statusPaint.fontMetrics.ascent + statusPaint.fontMetrics.descent) / 2f
        val statusX = centerX - statusPaint.measureText(statusText) / 2f
        canvas.drawText(statusText, statusX, statusY, statusPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = DimensionUtils.dpToPx(240)
        // resolveSize keeps an exact size, caps 240dp at an AT_MOST limit and uses 240dp when
        // unspecified. Width and height can therefore differ, and onSizeChanged handles that by
        // using the smaller side.
        val width = View.resolveSize(size, widthMeasureSpec)
        val height = View.resolveSize(size, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val bounds = arcBounds
        // A zero or negative size clears the bounds so onDraw returns early.
        if (w <= 0 || h <= 0) {
            bounds.setEmpty()
            return
        }

        val size = minOf(w, h).toFloat()
        // For example, at density 2 the base is 480px. A 480×360 view gives size 360 and scale
        // 0.75, so a 20dp progress stroke becomes 30px.
        val scale = size / baseSizeDp

        trackStrokeWidth = trackStrokeDp * scale
        progressStrokeWidth = progressStrokeDp * scale

        scoreTextSize = scoreTextSizeDp * scale
        unitTextSize = unitTextSizeDp * scale
        statusTextSize = statusTextSizeDp * scale
        scoreUnitGap = scoreUnitGapDp * scale
        scoreOffsetY = scoreOffsetDp * scale
        statusOffsetY = statusOffsetDp * scale
        progressShadowRadius = progressShadowRadiusDp * scale
        progressShadowOffsetY = progressShadowOffsetDp * scale
        glowStrokeExtra = glowExtraDp * scale
        knobShadowRadius = knobShadowRadiusDp * scale
        knobShadowOffsetY = knobShadowOffsetDp * scale

        trackPaint.strokeWidth = trackStrokeWidth
        progressPaint.strokeWidth = progressStrokeWidth
        glowPaint.strokeWidth = progressStrokeWidth + glowStrokeExtra
        scorePaint.textSize = scoreTextSize
        unitPaint.textSize = unitTextSize
        statusPaint.textSize = statusTextSize

        // This simplifies to w / 2 and h / 2, which centres the square of side size inside a
        // non-square view.
        centerX = (w - size) / 2f + size / 2f
        centerY = (h - size) / 2f + size / 2f
        val strokeWidth = max(trackStrokeWidth, progressStrokeWidth)
        // Padding and half the wider stroke on each side keep the stroke inside the view. At scale
        // 1, (240 − 20 − 20) / 2 = 100dp.
        val arcRadius = (size - arcPaddingDp * 2f * scale - strokeWidth) / 2f
        if (arcRadius <= 0f) {
            bounds.setEmpty()
            return
        }

        bounds.set(
            centerX - arcRadius,
            centerY - arcRadius,
            centerX + arcRadius,
            centerY + arcRadius
        )
    }
}
