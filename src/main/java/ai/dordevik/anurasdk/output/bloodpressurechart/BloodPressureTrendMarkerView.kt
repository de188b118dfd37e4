/*
 * Marks one blood pressure bar. refreshContent stores the entry's BloodPressureTrendMarkerPayload
 * and x, shows the time in the layout, and lifts the marker high enough to leave room for a value
 * label. draw renders the layout, then converts the payload's systolic and diastolic chart values
 * to pixels with the left-axis transformer. It paints one value text above the bar's upper end and
 * one below its lower end. refreshContent must run before draw, which reads the stored payload and
 * x.
 */
package ai.dordevik.anurasdk.output.bloodpressurechart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView
import com.midator.pulse.R
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils

class BloodPressureTrendMarkerView(context: Context) : MarkerView(context, R.layout.marker_blood_pressure_trend) {
    val timeView: TextView = findViewById(R.id.marker_time)
    /**
     * Set by refreshContent; when null, draw paints only the layout.
     */
    var payload: BloodPressureTrendMarkerPayload? = null
    var chartX: Float = 0f

    val textPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = Utils.convertDpToPixel(14f)
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        payload = e.data as? BloodPressureTrendMarkerPayload
        chartX = e.x
        timeView.text = payload?.time.orEmpty()

        super.refreshContent(e, highlight)

        measure(0, 0)
        layout(0, 0, measuredWidth, measuredHeight)

        val fontMetrics = textPaint.fontMetrics
        val valueTotalHeight = (fontMetrics.descent - fontMetrics.ascent)
        val valueGap = Utils.convertDpToPixel(4f)
        val timeGap = Utils.convertDpToPixel(0f)

        val labelHeight = height
        val labelWidth = width

        val anchorGap = Utils.convertDpToPixel(4f)
        // Lifts the marker by its own height, a 4 dp anchor gap and one line of value text with
        // its 4 dp gap, so the upper value text fits below it; e.g. 60 + 10 + 38 + 10 + 0 = 118 px
        // up.
        val totalShift = labelHeight + anchorGap + valueTotalHeight + valueGap + timeGap

        setOffset(-(labelWidth / 2f), -totalShift)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val data = payload ?: run {
            super.draw(canvas, posX, posY)
            return
        }
        val lineChart = chartView as? BarLineChartBase<*> ?: run {
            super.draw(canvas, posX, posY)
            return
        }

        super.draw(canvas, posX, posY)

        val transformer = lineChart.getTransformer(YAxis.AxisDependency.LEFT)
        val pts = floatArrayOf(
            chartX,
            data.systolicChartY,
            chartX,
            data.diastolicChartY,
        )
        transformer.pointValuesToPixel(pts)

        val valueGap = Utils.convertDpToPixel(4f)
        val timeGap = Utils.convertDpToPixel(4f)
        // Pixel y grows downward, so the smaller y is the higher point, whichever value it came
        // from.
        val systolicY = minOf(pts[1], pts[3])
        val diastolicY = maxOf(pts[1], pts[3])
        val x = pts[0]

        val labelMetrics = textPaint.fontMetrics

        canvas.drawText(data.systolicText, x, systolicY - valueGap - labelMetrics.descent, textPaint)
        canvas.drawText(data.diastolicText, x, diastolicY + timeGap - labelMetrics.ascent, textPaint)
    }
}
