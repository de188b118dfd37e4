/*
 * Draws each bar from a payload's diastolic value to its systolic value instead of from zero, with
 * rounded corners and a fixed pixel half-width. drawDataSet skips entries that are not a BarEntry
 * carrying a BloodPressureTrendMarkerPayload. It grows each bar upward from the diastolic end as
 * the y-animation runs, and stops at the first bar past the right edge. drawHighlighted sets each
 * highlight's draw point to its bar's systolic end, where the chart then draws the marker.
 */
package ai.dordevik.anurasdk.output.bloodpressurechart

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class RoundedBarChartRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    val cornerRadius: Float,
    val barHalfWidth: Float,
) : BarChartRenderer(chart, animator, viewPortHandler) {
    val barRect = RectF()

    public override fun drawDataSet(
        c: Canvas,
        dataSet: IBarDataSet,
        index: Int,
    ) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        val hasBorder = dataSet.barBorderWidth > 0f
        if (hasBorder) {
            mBarBorderPaint.color = dataSet.barBorderColor
            mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)
        }

        val hasSingleColor = dataSet.colors.size == 1
        val entryCount = dataSet.entryCount
        // Limits drawn entries by the x-animation phase: 10 entries at phaseX 0.35 give ceil(3.5)
        // = 4 bars.
        val maxIndex = min(ceil(entryCount.toDouble() * phaseX).toInt(), entryCount)

        for (i in 0 until maxIndex) {
            val entry = dataSet.getEntryForIndex(i) as? BarEntry ?: continue
            val payload = entry.data as? BloodPressureTrendMarkerPayload ?: continue

            val rawSystolicY = payload.systolicChartY
            val rawDiastolicY = payload.diastolicChartY
            // At phaseY 0 the bar's top equals the diastolic value and at 1 the systolic; e.g. 80
            // and 120 at phase 0.5 give 100.
            val animatedSystolicY = rawDiastolicY + (rawSystolicY - rawDiastolicY) * phaseY
            val pts = floatArrayOf(entry.x, rawDiastolicY, entry.x, animatedSystolicY)
            trans.pointValuesToPixel(pts)

            val left = (pts[0] + pts[2]) * 0.5f
            // Despite the names, top is the larger pixel y, the bar's lower screen edge. The
            // gradient runs from it upward, and barRect.set passes the two in reverse so the RectF
            // stays ordered.
            val top = maxOf(pts[1], pts[3])
            val bottom = minOf(pts[1], pts[3])
            // Skips bars whose right edge lies left of the viewport.
            if (!mViewPortHandler.isInBoundsLeft(left + barHalfWidth)) {
                continue
            }
            // Bars run left to right, so once one is past the right edge no later one is visible.
            if (!mViewPortHandler.isInBoundsRight(left - barHalfWidth)) {
                return
            }

            if (!hasSingleColor) {
                mRenderPaint.color = dataSet.getColor(i)
            } else {
                mRenderPaint.color = dataSet.color
            }

            // mRenderPaint is shared by all bars, so each bar gets its own vertical gradient over
            // its pixel extent. Without gradient colors the shader is cleared, or an earlier bar's
            // gradient would carry over.
            if (dataSet.gradientColors != null) {
                val gradientColor = dataSet.getGradientColor(i)
                mRenderPaint.shader = LinearGradient(
                    left, top, left, bottom,
                    gradientColor.startColor,
                    gradientColor.endColor,
                    Shader.TileMode.CLAMP,
                )
            } else {
                mRenderPaint.shader = null
            }

            val rectLeft = left - barHalfWidth
            val rectRight = left + barHalfWidth
            val barWidth = rectRight - rectLeft
            val barHeight = top - bottom
            // Caps the radius at half the width and half the height, counting at least 0.5 dp of
            // height so a zero-height bar still rounds; e.g. 20 px corners, 16 px width and 40 px
            // height give 8 px.
            val radius = cornerRadius
                .coerceAtMost(barWidth / 2f)
                .coerceAtMost(max(barHeight, Utils.convertDpToPixel(0.5f)) / 2f)
                .coerceAtLeast(0f)
            barRect.set(rectLeft, bottom, rectRight, top)
            c.drawRoundRect(barRect, radius, radius, mRenderPaint)

            if (hasBorder) {
                c.drawRoundRect(barRect, radius, radius, mBarBorderPaint)
            }
        }
    }

    override fun drawHighlighted(
        c: Canvas,
        indices: Array<Highlight>,
    ) {
        val barData = mChart.barData ?: return

        for (highlight in indices) {
            val set = barData.getDataSetByIndex(highlight.dataSetIndex) ?: continue

            if (!set.isHighlightEnabled) continue

            // Entries found by the highlight's x and y without a payload get no draw point.
            val e = set.getEntryForXValue(highlight.x, highlight.y) as? BarEntry ?: continue
            if (e.data !is BloodPressureTrendMarkerPayload) continue

            val trans = mChart.getTransformer(set.axisDependency)
            val pts = floatArrayOf(e.x, (e.data as BloodPressureTrendMarkerPayload).systolicChartY)
            trans.pointValuesToPixel(pts)
            // The pixel point the chart uses to place the marker for this highlight.
            highlight.setDraw(pts[0], pts[1])
        }
    }
}
