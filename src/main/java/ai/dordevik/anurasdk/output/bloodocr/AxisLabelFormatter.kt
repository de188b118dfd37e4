package ai.dordevik.anurasdk.output.bloodocr

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * X-axis labels of the vitals trend charts: the value at x is labels[x] (x rounded down); x
 * outside the array shows nothing. [mode] tells which chart made it and does not change the text.
 */
class AxisLabelFormatter(private val labels: Array<String>, val mode: Int = 0) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = labels.getOrNull(value.toInt()) ?: ""

    override fun getAxisLabel(value: Float, axis: AxisBase?): String = getFormattedValue(value)
}
