package ai.dordevik.anurasdk.output.bloodpressurechart

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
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
import kotlin.math.max
import kotlin.math.min

/**
 * A {@link BarChartRenderer} subclass that supports rounded bars
 */
class  RoundedBarChartRenderer2(
    chart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler,
    private val cornerRadius: Float, private val fixedBarWidth: Float?
) :
    BarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Reused for every bar so drawing allocates nothing per bar; rect.set and path.reset clear the
     * previous bar first.
     */
    private val rect = RectF()
    private val path = Path()

    override fun drawDataSet(canvas: Canvas, dataSet: IBarDataSet, dataSetIndex: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)

        // Set the border color and width based on the dataset
        mBarBorderPaint.color = dataSet.barBorderColor
        // The data set stores the border width in dp, and the paint needs pixels.
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

        // Determine if there is a border to draw
        val drawBorder = dataSet.barBorderWidth > 0f

        // Get the phases from the animator
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        // Retrieve the buffer for the data set
        val buffer = mBarBuffers[dataSetIndex]

        // Set up the buffer with necessary data
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(dataSetIndex)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)
        buffer.feed(dataSet)
        // The buffer holds four floats per bar (left, top, right, bottom), converted from values
        // to pixels in place.
        trans.pointValuesToPixel(buffer.buffer)

        // Check if there is a single color for the data set
        val isSingleColor = dataSet.colors.size == 1

        if (isSingleColor) {
            mRenderPaint.color = dataSet.color
        }

        // Iterate over the buffer elements
        var index = 0
        while (index < buffer.size()) {
            // Skip if the bar is not within the horizontal bounds
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[index + 2])) {
                index += 4
                continue
            }
            // Bars are fed in x order, so once one starts past the right edge, none of the rest is
            // visible.
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[index])) {
                break
            }

            // Set the color if there are multiple colors
            if (!isSingleColor) {
                // index / 4 is the bar number, because each bar takes four buffer slots.
                mRenderPaint.color = dataSet.getColor(index / 4)
            }

            // Get the bar's bounding box coordinates
            var left = buffer.buffer[index]
            val top = buffer.buffer[index + 1]
            var right = buffer.buffer[index + 2]
            val bottom = buffer.buffer[index + 3]

            // Adjust the bar width if a fixed width is set
            if (fixedBarWidth != null) {
                // fixedBarWidth is a half-width about the bar's centre. For example, left 10,
                // right 30 and fixedBarWidth 4 give 16 to 24.
                val midPoint = (left + right) * 0.5f
                left = midPoint - fixedBarWidth
                right = midPoint + fixedBarWidth
            }

            // Apply gradient color if available
            dataSet.gradientColor?.let { gradientColor ->
                mRenderPaint.shader = LinearGradient(
                    left, bottom, left, top,
                    gradientColor.startColor, gradientColor.endColor, Shader.TileMode.MIRROR
                )
            } ?: run {
                if (dataSet.gradientColors != null) {
                    val gradientColor = dataSet.getGradientColor(index / 4)
                    mRenderPaint.shader = LinearGradient(
                        left, bottom, left, top,
                        gradientColor.startColor, gradientColor.endColor, Shader.TileMode.MIRROR
                    )
                } else {
                    // mRenderPaint is shared across bars and data sets, so a shader left from an
                    // earlier bar must be cleared.
                    mRenderPaint.shader = null
                }
            }

            // Calculate the corner radius and draw the barChart
            val w = right - left
            val h = bottom - top
            val maxRadius = w / 2
            val maxHeightRadius = h / 2
            // The radius may not exceed half the width or half the height. For example, width 8,
            // height 30 and cornerRadius 10 give 4.
            val cr = min(min(cornerRadius, maxRadius), maxHeightRadius)
            // A negative width or height would give a negative radius, so it is clamped to 0.
            val realCr = max(0f, cr)
            rect.set(left, top, right, bottom)
            // Pairs are top-left, top-right, bottom-right, bottom-left, so only the top corners
            // are rounded.
            val radii = floatArrayOf(realCr, realCr, realCr, realCr, 0f, 0f, 0f, 0f)
            path.reset()
            path.addRoundRect(rect, radii, Path.Direction.CW)
            canvas.drawPath(path, mRenderPaint)

            // Draw the border if necessary
            if (drawBorder) {
                // The border strokes the same path, so it follows the rounded corners.
                canvas.drawPath(path, mBarBorderPaint)
            }

            index += 4
        }
    }


    /**
     * Builds the highlight rect for each highlight, skipping missing or non-highlightable sets,
     * non-bar entries and entries outside the visible x range.
     */
    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val barData = mChart.barData ?: return
        for (high in indices) {
            val set = barData.getDataSetByIndex((high.dataSetIndex))
            if (set == null || !set.isHighlightEnabled) continue
            val e = set.getEntryForXValue(high.x, high.y)
            if (e !is BarEntry) continue
            if (!isInBoundsX(e, set)) continue
            val trans = mChart.getTransformer(set.axisDependency)

            var top = e.y
            var bottom = 0f
            // For a stacked entry, a full-bar highlight spans positiveSum down to -negativeSum;
            // otherwise it spans only the chosen segment's range.
            if ((high.stackIndex >= 0) && (e.isStacked)) {
                top = if (mChart.isHighlightFullBarEnabled) {
                    e.positiveSum
                } else {
                    e.ranges[high.stackIndex].from
                }
                bottom = if (mChart.isHighlightFullBarEnabled) {
                    -e.negativeSum
                } else {
                    e.ranges[high.stackIndex].to
                }
            }
            prepareBarHighlight(
                e.x, top, bottom,
                barData.barWidth / 2f,
                trans
            )
            setHighlightDrawPos(
                high,
                mBarRect
            )
        }
    }
}
