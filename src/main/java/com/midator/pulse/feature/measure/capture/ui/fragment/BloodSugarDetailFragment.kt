/*
 * Shows a blood sugar detail screen built around a seven-slot trend chart of readings in mmol/L,
 * with each point coloured by its mg/dL value. onCreateView checks that the layout has every
 * required child and packs the used ones into a MetricCardBinding. onViewCreated styles the chart
 * and subscribes to the activity-scoped ListViewModel, and onResume asks that view model for data.
 * updateChart rebuilds the line, the selected-point overlay and the date labels from a record list
 * and the view model's selectedRecord. The binding exists only between onCreateView and
 * onDestroyView, so every binding!! use must run within that span.
 */
package com.midator.pulse.feature.measure.capture.ui.fragment

import ai.dordevik.anurasdk.output.bloodocr.AxisLabelFormatter
import ai.dordevik.anurasdk.output.bloodocr.BloodSugarDetailClickListener
import ai.dordevik.anurasdk.output.bloodocr.BloodSugarDetailObserver
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.facelist.ListViewModel
import ai.dordevik.anurasdk.output.layout.MetricCardBinding
import ai.dordevik.anurasdk.output.bloodpressurechart.TimeValueMarkerView
import ai.dordevik.anurasdk.output.bloodpressurechart.TrendMarkerPayload
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings

import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodSugar
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BloodSugarDetailFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after its
     * view is gone; the binding!! accesses below throw if reached outside that span.
     */
    var binding: MetricCardBinding? = null

    /**
     * activityViewModels returns the instance scoped to the host activity, so selectedRecord and
     * listState outlive this fragment's view.
     */
    val viewModel: ListViewModel by activityViewModels()

    /**
     * è¶‹åŠ¿å›¾ä½¿ç”¨çŸ­æ—¥æœŸæ ‡ç­¾ã€‚
     */
    val dateFormat = SimpleDateFormat("MM/dd", Locale.US)

    /**
     * marker å±•ç¤ºåˆ°å…·ä½“æ—¶é—´ç‚¹ï¼ˆæŸä¸€å¤©å¯èƒ½æœ‰å¤šæ¡è¯†åˆ«è®°å½•ï¼‰ã€‚
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Maps a mg/dL reading to a status colour by half-open bands: below 70 low, 70 to 99 normal,
     * 100 to 125 prediabetes, 126 and up diabetes; for example 95 fails the first test and stops
     * at the second, giving the normal colour.
     */
    fun getStatusColor(valueMgDl: Int): Int {
        return ContextCompat.getColor(
            requireContext(),
            when {
                valueMgDl < 70 -> R.color.blood_sugar_status_low
                valueMgDl < 100 -> R.color.blood_sugar_status_normal
                valueMgDl < 126 -> R.color.blood_sugar_status_prediabetes
                else -> R.color.blood_sugar_status_diabetes
            }
        )
    }

    /**
     * Level codes 0, 1 and 2 select the low, normal and prediabetes text; any other value,
     * including a negative one, gets the diabetes text.
     */
    fun getLevelText(level: Int): String {
        return getString(
            when (level) {
                0 -> R.string.report_blood_glucose_level_low
                1 -> R.string.report_blood_glucose_level_normal
                2 -> R.string.report_blood_glucose_level_prediabetes
                else -> R.string.report_blood_glucose_level_diabetes
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, as a Fragment view must be; the host adds the returned view
        // itself.
        val root =
            inflater.inflate(R.layout.fragment_capture_blood_sugar_detail, container, false)

        // 按顺序查找必需的子视图，缺失时抛出异常
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        // Lookups whose result is discarded only verify that the layout contains that view, so a
        // missing one fails here with its resource name rather than later.
        val add = requireChild<TextView>(R.id.add)
        val analysisContent = requireChild<TextView>(R.id.analysis_content)
        requireChild<AppCompatTextView>(R.id.analysis_disclaimer)
        requireChild<ImageView>(R.id.analysis_icon)
        requireChild<TextView>(R.id.analysis_title)
        requireChild<TextView>(R.id.average_title)
        val averageValue = requireChild<TextView>(R.id.average_value)
        val back = requireChild<ImageView>(R.id.back)
        val averageUnit = requireChild<TextView>(R.id.blood_sugar_average_unit)
        val highestUnit = requireChild<TextView>(R.id.blood_sugar_highest_unit)
        requireChild<TextView>(R.id.highest_title)
        val highestValue = requireChild<TextView>(R.id.highest_value)
        val historyContainer = requireChild<LinearLayout>(R.id.history_container)
        val historyNext = requireChild<ImageView>(R.id.history_next)
        requireChild<AppCompatTextView>(R.id.history_title)
        requireChild<TextView>(R.id.level_label)
        val levelValue = requireChild<TextView>(R.id.level_value)
        val space = requireChild<Space>(R.id.space)
        requireChild<ConstraintLayout>(R.id.status_container)
        requireChild<TextView>(R.id.status_label)
        val statusValue = requireChild<AppCompatTextView>(R.id.status_value)
        requireChild<ConstraintLayout>(R.id.title_container)
        val trendChart = requireChild<LineChart>(R.id.trend_chart)
        requireChild<ImageView>(R.id.trend_icon)
        requireChild<AppCompatTextView>(R.id.trend_title)
        requireChild<ConstraintLayout>(R.id.value_container)

        // The layout's root must be a ConstraintLayout or this cast throws. The binding takes its
        // views by position, so this argument order must match MetricCardBinding's constructor.
        val rootLayout = root as ConstraintLayout
        binding = MetricCardBinding(
            rootLayout,
            add,
            analysisContent,
            averageValue,
            back,
            averageUnit,
            highestUnit,
            highestValue,
            historyContainer,
            historyNext,
            levelValue,
            space,
            statusValue,
            trendChart
        )
        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Calls request on every resume, not only on first creation, so each return to this screen
     * asks the view model again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.request()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner so they stop when the view is destroyed and are
        // not registered twice when the view is recreated.
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, FunctionObserver(0, BloodSugarDetailObserver(0, this)))

        // The two image views are mirrored when PulseApplication.isRtl is true; the same two views
        // get click listeners 0 and 2 below.
        ViewUtils.applyRtlMirror(binding!!.skewInverseRotationMatrix as ImageView, PulseApplication.isRtl)

        ViewUtils.applyRtlMirror(binding!!.skewShearMatrix as ImageView, PulseApplication.isRtl)

        // startOpacity is the view used as the trend chart throughout; zoom and double-tap zoom
        // are off so the seven slots stay fixed on screen.
        val trendChart = binding!!.startOpacity as LineChart
        trendChart.description.isEnabled = false
        trendChart.setBackgroundColor(Color.WHITE)
        trendChart.setScaleEnabled(false)
        trendChart.isDoubleTapToZoomEnabled = false
        // Extra offsets are in dp and pad the plot area inside the chart view.
        trendChart.extraTopOffset = 52f
        trendChart.extraBottomOffset = 4f
        // The marker is linked both ways: it uses chartView to keep itself inside the chart
        // bounds, and the chart draws it when a value is highlighted.
        TimeValueMarkerView(requireContext()).also { marker ->
            marker.chartView = trendChart
            trendChart.marker = marker
        }
        trendChart.setOnChartValueSelectedListener(
            ai.dordevik.anurasdk.output.bloodocr.BloodSugarValueSelectedListener(
                this
            )
        )

        val xAxis = trendChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Granularity 1 keeps x labels on whole numbers, one per day slot; with minimum 0.5 and
        // maximum 7.5, slots 1 to 7 each get half a unit of margin. These defaults hold until
        // updateChart narrows the range.
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true
        xAxis.axisMinimum = 0.5f // ç»™æœ€å·¦ä¾§ç•™ä¸€ç‚¹ç©ºé—´ï¼Œç•™å‡ºç¬¬ä¸€å¤©ï¼ˆè¡¥é½ï¼‰åŒºåŸŸ
        xAxis.axisMaximum = 7.5f  // ç»™ç¬¬ä¸ƒå¤©çš„å³ä¾§ç•™å‡ºä¸€ç‚¹ç©ºé—´
        xAxis.setLabelCount(7, false)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.axisLineWidth = 1f
        xAxis.axisLineColor = ContextCompat.getColor(requireContext(), R.color.blood_oxygen_chart_x_axis_line)

        val rightAxis = trendChart.axisRight
        rightAxis.isEnabled = false

        val leftAxis = trendChart.axisLeft
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.gridColor = ContextCompat.getColor(requireContext(), R.color.pulse_chart_grid_line_color)
        leftAxis.gridLineWidth = 0.8f
        // A fixed range of 0 to 25 mmol/L with six forced labels puts gridlines at 0, 5, 10, 15,
        // 20 and 25.
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 25f
        leftAxis.setLabelCount(6, true)

        val legend = trendChart.legend
        legend.isEnabled = false

        trendChart.invalidate()

        (binding!!.skewInverseRotationMatrix as ImageView).setOnClickListener(BloodSugarDetailClickListener(0, this))

        (binding!!.skewValues as TextView).setOnClickListener(BloodSugarDetailClickListener(1, this))

        (binding!!.skewShearMatrix as ImageView).setOnClickListener(BloodSugarDetailClickListener(2, this))

        // updateChart reads selectedRecord's current value directly, so the selected point
        // reflects whatever that value holds at the moment the chart is rebuilt.
        viewModel.listState.observe(viewLifecycleOwner, FunctionObserver(1, BloodSugarDetailObserver(1, this)))
        viewModel.selectedRecord.observe(viewLifecycleOwner, FunctionObserver(2, BloodSugarDetailObserver(2, this)))
    }

    /**
     * Places the records right-aligned in slots 1 to 7: the last record lands on x 7 and earlier
     * ones step left. offset is the number of empty slots on the left; for three records it is 4,
     * giving x values 5, 6 and 7.
     */
    fun updateChart(list: List<BloodSugar>) {
        val offset = 7 - list.size

        // Each entry carries a TrendMarkerPayload with the reading's clock time and formatted mmol
        // value as its data object, and its y is the mmol value plotted against the left axis.
        val entries = list.mapIndexed { index, record ->
            val label = timeFormat.format(Date(record.createTime))
            Entry(
                (index + offset + 1).toFloat(),
                record.valueMmol,
                TrendMarkerPayload(label, record.formatMmol())
            )
        }
        // Circle colours are matched to entries by position, so this list must keep the same order
        // and length as entries.
        val pointColors = list.map { record ->
            getStatusColor(record.valueMgDl)
        }
        val lineColor = ContextCompat.getColor(requireContext(), R.color.blood_oxygen_trend_line)

        val lineDataSet =
            LineDataSet(entries, "").apply {
                mode = LineDataSet.Mode.CUBIC_BEZIER
                cubicIntensity = 0.18f
                color = lineColor
                lineWidth = 2f
                setDrawCircles(true)
                circleRadius = 6f
                circleHoleRadius = 3.5f
                setDrawCircleHole(true)
                circleHoleColor = Color.WHITE
                setCircleColors(pointColors)
                setDrawValues(false)
                // With no crosshair lines and a transparent highlight colour, a highlighted point
                // shows only the marker.
                setDrawHorizontalHighlightIndicator(false)
                setDrawVerticalHighlightIndicator(false)
                highLightColor = 0
                axisDependency = YAxis.AxisDependency.LEFT
            }

        // 选中的记录：先按 id，再按时间与数值匹配，都找不到时取最后一条
        val clicked = viewModel.selectedRecord.value

        // A record whose id is 0 skips the id match, so it can only be found by the exact
        // createTime and valueMgDl pair.
        val clickedIndex = run {
            if (clicked == null) return@run list.lastIndex.coerceAtLeast(0)

            // ä¼˜å…ˆæŒ‰ id
            if (clicked.id != 0L) {
                list.indexOfFirst { it.id == clicked.id }.takeIf { it >= 0 }?.let { return@run it }
            }

            // æŒ‰ createTime + å€¼åŒ¹é…
            list.indexOfFirst {
                it.createTime == clicked.createTime && it.valueMgDl == clicked.valueMgDl
            }.let {
                if (it >= 0) return@run it
            }

            // fallback
            list.lastIndex.coerceAtLeast(0)
        }

        val selected = list[clickedIndex]
        // Uses the same x formula as the entries, so the overlay dot sits exactly on its line
        // point; for example, index 1 of three records gives 1 + 4 + 1 = 6.
        val clickX = (clickedIndex + offset + 1).toFloat()
        val clickY = selected.valueMmol
        val clickPointColor = getStatusColor(selected.valueMgDl)
        val selectedLabel = timeFormat.format(Date(selected.createTime))

        // A one-point data set is drawn over the line as a larger solid dot in the reading's
        // status colour to mark the selected record; highlighting is off for it, so it never shows
        // the marker itself.
        val clickedDataSet =
            LineDataSet(
                listOf(Entry(clickX, clickY, TrendMarkerPayload(selectedLabel, selected.formatMmol()))),
                ""
            ).apply {
                // Zero line width on a single entry leaves only the circle visible.
                lineWidth = 0f
                color = lineColor
                setDrawCircles(true)
                setDrawCircleHole(false)
                circleRadius = 7f
                setCircleColor(clickPointColor)
                setDrawValues(false)
                isHighlightEnabled = false
                axisDependency = YAxis.AxisDependency.LEFT
            }

        // åˆ›å»ºå›¾è¡¨æ•°æ®
        val chart = binding!!.startOpacity as LineChart
        val xAxis = chart.xAxis
        // X 轴标签：首位留空，记录不足 7 条时按天向前补齐，末尾为今天
        val createTimes = list.map { it.createTime }
        // Labels are an empty first slot, then one date per missing day counted back from the
        // first record, then each record's date, then today. For three records, missingDays is 4,
        // giving 9 labels: a blank, the first record's date minus 4, 3, 2 and 1 days, the three
        // record dates, and today's date.
        val labels = ArrayList<String>()
        labels.add("")
        val missingDays = 7 - createTimes.size
        val firstTime = createTimes.firstOrNull() ?: 0L
        // With more than seven records, missingDays is negative, the range is empty and no padding
        // dates are added.
        for (day in 1..missingDays) {
            labels.add(dateFormat.format(Date(firstTime - 86400000L * (missingDays - day + 1))))
        }
        for (time in createTimes) {
            labels.add(dateFormat.format(Date(time)))
        }
        labels.add(dateFormat.format(Date(System.currentTimeMillis())))
        xAxis.setValueFormatter(AxisLabelFormatter(labels.toTypedArray(), 2))
        // Data set order matters: the line is index 0 and the overlay index 1, and highlightValue
        // below targets index 0.
        val lineData = LineData(lineDataSet, clickedDataSet)
        chart.data = lineData
        val centerLeft = chart.xAxis
        // With records present, the x range shrinks to the occupied slots. For three records the
        // minimum is 8 - 3 - 0.5 = 4.5 and the maximum is 4 + 3 + 0.5 = 7.5, so slots 5 to 7 fill
        // the width, replacing the 0.5 to 7.5 range set in onViewCreated; the label count follows
        // the record count.
        if (list.isNotEmpty()) {
            centerLeft.isGranularityEnabled = true
            centerLeft.granularity = 1f
            centerLeft.axisMinimum = 8 - list.size - 0.5f // æŒ‰æ•°æ®é‡å‘å·¦ç²—ç•¥åç§»ï¼Œç•™å‡ºç©ºä½
            centerLeft.axisMaximum = offset + list.size + 0.5f // ä»¥ç¬¬ 7 å¤©ä¸ºå³ä¾§åŸºå‡†
            centerLeft.setLabelCount(list.size, false)
        }

        chart.notifyDataSetChanged()
        // Setting both animation phases to 1 draws all of the data at once, so an earlier
        // animation left part-way cannot cut the line short.
        chart.animator.phaseX = 1f
        chart.animator.phaseY = 1f
        // Highlights the selected point on data set 0 so the marker opens there without user
        // input; the final false keeps the value-selected listener from being called for this
        // programmatic highlight.
        chart.highlightValue(clickX, clickY, 0, false)
        // å¼ºåˆ¶é‡ç»˜ä»¥ç¡®ä¿ highlight æ ·å¼ç«‹å³ç”Ÿæ•ˆ
        chart.invalidate()
    }

}
