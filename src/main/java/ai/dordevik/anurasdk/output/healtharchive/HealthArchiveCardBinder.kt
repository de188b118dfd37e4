/*
 * Fills a metric card from a HealthArchiveTrendItem. It sets the click action, icon, label,
 * status, time, value, unit and trend arrow, then picks one of three chart states. A value of "--"
 * hides the value details and the chart. A known value with no trend data shows placeholder views.
 * Otherwise it draws a small MPAndroidChart line chart with one series, plus a second shifted
 * series when trendValues2 is present. The helper functions build the line and end-dot datasets
 * and the rounded card background used by the chart area.
 */
package ai.dordevik.anurasdk.output.healtharchive

import ai.dordevik.anurasdk.output.healthtrend.HealthArchiveTrendItem
import ai.dordevik.anurasdk.output.layout.MetricCardBinding
import ai.dordevik.anurasdk.output.selftest2.MeasureEntryAction

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.midator.pulse.R
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

object HealthArchiveCardBinder {
    fun bindCard(
        context: Context,
        binding: MetricCardBinding,
        item: HealthArchiveTrendItem,
        onClick: MeasureEntryAction,
    ) {
        val binding = HealthArchiveCardViews(binding)
        val type = item.type
        val valueText = item.valueText
        // Only the exact text "--" counts as unknown, so an empty string still follows the
        // known-value path.
        val isUnknown = valueText == "--"
        // The listener gets the item type and a flag that is false when the value is unknown.
        binding.root.setOnClickListener(CardClickListener(onClick, type, !isUnknown))
        binding.skewAngle.setImageResource(type.iconRes())
        binding.startOpacity.text = type.labelText()
        binding.position.text = item.statusText
        binding.position.setTextColor(ContextCompat.getColor(context, R.color.white))
        binding.position.setBackgroundResource(item.statusBackgroundRes)
        binding.scale.text = item.timeText
        // The known path makes the unit, status and time visible again, since the unknown path
        // hides them.
        if (!isUnknown) {
            binding.opacity.text = valueText
            binding.rotation.text = item.unitText
            binding.rotation.visibility = View.VISIBLE
            binding.position.visibility = View.VISIBLE
            binding.scale.visibility = View.VISIBLE
            binding.endOpacity.setImageResource(
                when (item.trendDirection) {
                    HealthArchiveTrendDirection.UP -> R.drawable.ic_health_archive_index_up
                    HealthArchiveTrendDirection.DOWN -> R.drawable.ic_health_archive_index_down
                    HealthArchiveTrendDirection.SAME -> R.drawable.ic_health_archive_index_trend_same
                    HealthArchiveTrendDirection.UNKNOWN -> R.drawable.ic_health_archive_index_trend_unknown
                }
            )
            binding.anchorPoint.text = item.compareText
        } else {
            binding.opacity.text = "--"
            binding.position.visibility = View.GONE
            binding.scale.visibility = View.GONE
            binding.rotation.visibility = View.GONE
            binding.endOpacity.setImageResource(R.drawable.ic_health_archive_index_trend_unknown)
            binding.anchorPoint.text = context.getString(R.string.health_archive_unknown)
        }
        val trendValues = item.trendValues
        // There are three states: unknown value, known value with null or empty trend values, and
        // known value with a chart.
        if (isUnknown) {
            binding.skew.visibility = View.GONE
            binding.skewAxisMatrix.visibility = View.VISIBLE
        } else if (trendValues.isNullOrEmpty()) {
            binding.skew.visibility = View.VISIBLE
            binding.skewMatrix.visibility = View.GONE
            binding.rotateMatrix.visibility = View.VISIBLE
            binding.matrixValues.visibility = View.VISIBLE
            binding.skewAxisMatrix.visibility = View.VISIBLE
            binding.rotateMatrix.setCardBackground(ContextCompat.getColor(context, type.primaryColorRes()))
        } else {
            binding.skew.visibility = View.VISIBLE
            binding.skewMatrix.visibility = View.VISIBLE
            binding.rotateMatrix.visibility = View.VISIBLE
            binding.matrixValues.visibility = View.GONE
            binding.skewAxisMatrix.visibility = View.GONE
            binding.rotateMatrix.setCardBackground(ContextCompat.getColor(context, type.primaryColorRes()))
            val lineColor = ContextCompat.getColor(context, type.secondaryColorRes())
            // The chart is set up as a bare sparkline, with no description, legend, touch, grid or
            // axes.
            with(binding.skewMatrix) {
                description.isEnabled = false
                legend.isEnabled = false
                setTouchEnabled(false)
                setDrawGridBackground(false)
                axisLeft.isEnabled = false
                axisRight.isEnabled = false
                xAxis.isEnabled = false
                // The minimums are reset because the blood-pressure branch below sets a fixed
                // minimum. Without this reset, that minimum would stay on this chart when it is
                // bound to a single-series item.
                axisLeft.resetAxisMinimum()
                axisRight.resetAxisMinimum()

                // 添加边距配置（减小边距）
                setMinOffset(10f)  // 减小最小偏移
                setExtraOffsets(0f, 0f, 0f, 0f)  // 减小额外偏移

                val entries = trendValues.mapIndexed { index, value ->
                    Entry(index.toFloat(), value)
                }
                // 如果没有数据，直接返回
                if (entries.isEmpty()) {
                    return
                }
                val lineDataSet = LineData()

                // 区分单点与多点的情况
                val isSinglePoint = entries.size == 1
                // One entry draws a lone filled dot with no line. Two or more draw a line plus an
                // extra dot on the last point.
                val hasMultiplePoints = entries.size > 1

                // 使用共同的方法创建数据集
                val dataSet = createLineDataSet(entries, lineColor, isSinglePoint, hasMultiplePoints)
                lineDataSet.addDataSet(dataSet)

                // 多点时，为最后一个点添加单独的圆点数据集
                if (hasMultiplePoints) {
                    lineDataSet.addDataSet(createDotDataSet(entries.last(), lineColor))
                }

                // 处理第二组数据（舒张压曲线）
                val trendValues2 = item.trendValues2
                // The second series triggers its own offsets, replacing the 10f minimum offset set
                // above.
                if (!trendValues2.isNullOrEmpty()) {
                    // 对于血压类型，设置左右及上下偏移量
                    setMinOffset(0f)
                    val horizontalOffset = 15.0f  // 左右偏移量
                    val verticalOffset = 5.0f    // 上下偏移量
                    setExtraOffsets(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset)

                    // 舒张压数值减去 80
                    val valuesSetOfBloodPressure = trendValues2.map { it-80 }

                    val secondaryColor = ContextCompat.getColor(context, R.color.health_archive_chart_bp_dia)

                    val entries2 = valuesSetOfBloodPressure.mapIndexed { index, value ->
                        Entry(index.toFloat(), value)
                    }

                    // 为舒张压创建数据集 - 单点或多点
                    val isSecondSinglePoint = entries2.size == 1
                    val hasSecondMultiplePoints = entries2.size > 1

                    // 添加第二组数据
                    lineDataSet.addDataSet(createLineDataSet(entries2, secondaryColor, isSecondSinglePoint, hasSecondMultiplePoints))

                    // 第二组多点时，为最后一个点添加单独的圆点数据集
                    if (hasSecondMultiplePoints) {
                        lineDataSet.addDataSet(createDotDataSet(entries2.last(), secondaryColor))
                    }

                    // 设置Y轴范围
                    val culminationMin = entries2.minOfOrNull { it.y } ?: -20f
                    val finalMin = culminationMin.coerceAtMost(-20f)
                    axisLeft.axisMinimum = finalMin
                    axisRight.axisMinimum = finalMin
                }
                // Data is assigned only after all datasets are added, and invalidate redraws the
                // chart with it.
                data = lineDataSet
                invalidate()
            }
        }
    }
    /**
     * A single point gets line width 0 and a solid circle. Multiple points get a 1.5 line and
     * radius-3 circles with white holes of radius 2. An empty list leaves both flags false, so it
     * gets a 1.5 line with no hole.
     */
    fun createLineDataSet(entries: List<Entry>, color: Int, isSinglePoint:Boolean, hasMultiplePoints: Boolean): LineDataSet {
        val dataSet = LineDataSet(entries, "")
        with(dataSet) {
            this.color = color
            // 单点无线条
            lineWidth = if (isSinglePoint) 0f else 1.5f
            // 所有点都显示圆点
            setCircleColor(color)
            circleRadius = 3f
            // 单点无孔
            setDrawCircleHole(hasMultiplePoints)
            if (hasMultiplePoints) {
                circleHoleRadius = 2f
                circleHoleColor = Color.WHITE
            }
            setDrawValues(false)
            mode = LineDataSet.Mode.LINEAR
        }
        return dataSet
    }
    /**
     * This builds a one-entry set with a transparent line and a solid radius-3 circle, drawn over
     * the last point so that point shows filled among the hollow ones.
     */
    fun createDotDataSet(lastEntry: Entry, dotColor: Int): LineDataSet {
        return LineDataSet(listOf(lastEntry), "").apply {
            this.color = Color.TRANSPARENT
            lineWidth = 0f
            setDrawCircles(true)
            setCircleColor(dotColor)
            circleRadius = 3f
            setDrawCircleHole(false)
            setDrawValues(false)
        }
    }
    fun View.setCardBackground(
        @ColorInt backgroundColor: Int,
    ) {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The 5dp radius is converted with the display density, so a density of 3 gives 15px.
            this.cornerRadius = resources.displayMetrics.density * 5f
            setColor(backgroundColor)
        }
    }

}
