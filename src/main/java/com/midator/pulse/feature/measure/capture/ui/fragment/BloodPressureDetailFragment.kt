/*
 * Builds the blood pressure detail screen: it binds the layout's views, sets up a bar chart of up
 * to seven recent readings plus a history list, and feeds both from the activity-scoped
 * SessionViewModel. onCreateView fills the nullable binding, onViewCreated configures the chart
 * and list and registers observers, and onDestroyView clears the binding again, so every binding!!
 * access is only valid between those two calls. updateChart rebuilds the axes, bars and highlight
 * from a list of records. It also writes the chosen record back into viewModel.selectedItem,
 * keeping selectedIndex and the shared selection in step.
 */
package com.midator.pulse.feature.measure.capture.ui.fragment

import ai.dordevik.anurasdk.output.bloodocr.AxisLabelFormatter
import ai.dordevik.anurasdk.output.bloodocr.BloodPressureDetailClickListener
import ai.dordevik.anurasdk.output.bloodocr.BloodPressureDetailObserver
import ai.dordevik.anurasdk.output.bloodocr.BloodPressureDetailViews
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver
import ai.dordevik.anurasdk.output.bloodocr.RoundedValueFormatter
import ai.dordevik.anurasdk.output.bloodpressure2.BloodPressureHistoryAdapter
import ai.dordevik.anurasdk.output.bloodpressurechart.BloodPressureTrendMarkerView
import ai.dordevik.anurasdk.output.bloodpressurechart.BloodPressureTrendMarkerPayload as BloodPressureTrendPayload
import ai.dordevik.anurasdk.output.bloodpressurechart.RoundedBarChartRenderer
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.decoration.SpacingItemDecoration
import ai.dordevik.anurasdk.output.facelist.SessionViewModel
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.layout.MetricCardBinding
import ai.dordevik.anurasdk.output.listener.BloodPressureValueSelectedListener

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.model.GradientColor
import com.github.mikephil.charting.utils.Utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BloodPressureDetailFragment : Fragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; views, updateChart and the setup code
     * all dereference it with !!.
     */
    private var binding: MetricCardBinding? = null
    /**
     * activityViewModels gives the instance owned by the host activity, so items and selectedItem
     * are shared with other fragments of that activity and outlive this view.
     */
    val viewModel: SessionViewModel by activityViewModels()
    /**
     * Lazy, so one adapter is created per fragment instance and reused when the view is recreated.
     */
    val historyAdapter = lazy { BloodPressureHistoryAdapter() }

    /** The binding's views under the names BloodPressureDetailObserver uses. */
    val views: BloodPressureDetailViews get() = BloodPressureDetailViews(binding!!)
    /**
     * Index of the highlighted bar within the last-seven window, not within the full list; -1
     * means nothing chosen yet.
     */
    private var selectedIndex: Int = -1
    /**
     * Current Y-axis bounds, recomputed by updateChart as multiples of 30 and used to clamp bar
     * heights.
     */
    private var chartMinValue: Float = 40f
    private var chartMaxValue: Float = 220f
    /**
     * The date format produces X-axis day labels; the time format produces the time text carried
     * in each bar's marker payload.
     */
    private val dateFormat = SimpleDateFormat("MM/dd", Locale.US)
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Inflates the layout and requires every listed child id to exist, even those not kept in the
     * binding; only the views passed to MetricCardBinding are reachable afterwards.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): android.view.View {
        val view = inflater.inflate(R.layout.fragment_capture_blood_pressure_detail, container, false)
        // Every child view is required; the id of the first missing one is reported.
        var viewId = R.id.add
        // Each lookup sets viewId before it runs, so a null lookup leaves the run block with
        // viewId naming the missing view; for example a layout without dia_box exits with viewId
        // == R.id.dia_box.
        run {
            val add = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.analysis_content
            ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.analysis_disclaimer
            ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run
            viewId = R.id.analysis_icon
            ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@run
            viewId = R.id.analysis_title
            ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.average_title
            ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.back
            val back = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@run
            viewId = R.id.dia_average_label
            ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run
            viewId = R.id.dia_average_value
            val diaAverageValue = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.dia_box
            ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: return@run
            viewId = R.id.dia_highest_label
            ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run
            viewId = R.id.dia_highest_value
            val diaHighestValue = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.dia_label
            ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run
            viewId = R.id.dia_value
            val diaValue = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.highest_title
            ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.history_next
            val historyNext = ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@run
            viewId = R.id.history_recycler
            val historyRecycler = ViewBindings.findChildViewById<RecyclerView>(view, viewId) ?: return@run
            viewId = R.id.history_title
            ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.index_container
            ViewBindings.findChildViewById<LinearLayout>(view, viewId) ?: return@run
            viewId = R.id.space
            val space = ViewBindings.findChildViewById<Space>(view, viewId) ?: return@run
            viewId = R.id.status_box
            ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: return@run
            viewId = R.id.status_label
            ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.status_value
            val statusValue = ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run
            viewId = R.id.sya_box
            ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: return@run
            viewId = R.id.sys_average_label
            ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run
            viewId = R.id.sys_average_value
            val sysAverageValue = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.sys_highest_label
            ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run
            viewId = R.id.sys_highest_value
            val sysHighestValue = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.sys_label
            ViewBindings.findChildViewById<AppCompatTextView>(view, viewId) ?: return@run
            viewId = R.id.sys_value
            val sysValue = ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run
            viewId = R.id.title_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) ?: return@run
            viewId = R.id.trend_chart
            val trendChart = ViewBindings.findChildViewById<BarChart>(view, viewId) ?: return@run
            viewId = R.id.trend_icon
            ViewBindings.findChildViewById<ImageView>(view, viewId) ?: return@run
            viewId = R.id.trend_title
            ViewBindings.findChildViewById<TextView>(view, viewId) ?: return@run

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            binding = MetricCardBinding(
                root, add, back, diaAverageValue, diaHighestValue, diaValue,
                historyNext, historyRecycler, space, statusValue, sysAverageValue,
                sysHighestValue, sysValue, trendChart
            )
            return root
        }
        // Reached only when some lookup returned null, since the sole successful path returns from
        // inside run.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    /**
     * Runs on every return to the foreground, not only after the view is first created.
     */
    override fun onResume() {
        super.onResume()

        viewModel.refresh()
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they stop before onDestroyView nulls the
     * binding that their callbacks may reach through views.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, FunctionObserver(0, BloodPressureDetailObserver(this, 0)))
        // --- CHART 部分 ---
        ViewUtils.applyRtlMirror(binding!!.back, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.historyNext, PulseApplication.isRtl)

        (binding!!.trendChart as BarChart).apply {
            // The chart has zoom and double-tap scaling turned off, so the visible X range stays
            // the seven fixed slots.
            this.description.isEnabled = false
            setBackgroundColor(Color.WHITE)
            setScaleEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(false)
            legend.isEnabled = false
            setExtraTopOffset(52f)
            setExtraBottomOffset(4f)
            // The first radius argument converts 5 dp to pixels with the screen density; on a
            // density of 3.0 it is 15 px.
            renderer =
                RoundedBarChartRenderer(this, animator, viewPortHandler, 5f * this@BloodPressureDetailFragment.resources.displayMetrics.density, Utils.convertDpToPixel(10f))
            // In MPAndroidChart, giving the marker its chart lets it keep itself inside the chart
            // bounds when drawn at a highlight.
            val marker = BloodPressureTrendMarkerView(requireContext())
            marker.chartView = this
            this.marker = marker
            setOnChartValueSelectedListener(BloodPressureValueSelectedListener(this@BloodPressureDetailFragment))
            // X轴
            xAxis.apply {
                // The default range 0.5 to 7.5 gives seven slots at x = 1..7 with half a slot of
                // margin on each side; updateChart narrows it when fewer records exist.
                position = XAxis.XAxisPosition.BOTTOM
                granularity = 1f
                isGranularityEnabled = true
                axisMinimum = 0.5f
                axisMaximum = 7.5f
                setLabelCount(7, false)
                setDrawGridLines(false)
                setDrawAxisLine(true)
                axisLineWidth = 1f
                axisLineColor = ContextCompat.getColor(requireContext(), R.color.blood_oxygen_chart_x_axis_line)
                yOffset = 12f
            }
            // Y轴
            axisRight.isEnabled = false
            // Only the left axis is shown, and the data set is bound to LEFT so bar heights use
            // these bounds.
            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(true)
                gridColor = ContextCompat.getColor(requireContext(), R.color.pulse_chart_grid_line_color)
                gridLineWidth = 0.8f
                valueFormatter = RoundedValueFormatter()
            }
        }

        // --- 历史点列表 RecyclerView 部分 ---
        binding!!.historyRecycler.apply {
            adapter = historyAdapter.value
            layoutManager = LinearLayoutManager(requireContext())
            // The decoration is added each time the view is created, and this happens on a fresh
            // RecyclerView, so it is not stacked.
            addItemDecoration(SpacingItemDecoration(16))
        }

        // --- 按钮事件部分 ---
        binding!!.back.setOnClickListener(BloodPressureDetailClickListener(this, 0))
        binding!!.add.setOnClickListener(BloodPressureDetailClickListener(this, 1))
        binding!!.historyNext.setOnClickListener(BloodPressureDetailClickListener(this, 2))

        // --- history数据逻辑 ---
        viewModel.items.observe(viewLifecycleOwner, FunctionObserver(1, BloodPressureDetailObserver(this, 1)))
        // Both observers use the view lifecycle, so a recreated view registers a new pair rather
        // than adding to an old one.
        viewModel.selectedItem.observe(viewLifecycleOwner, FunctionObserver(2, BloodPressureDetailObserver(this, 2)))
    }

    /**
     * Precondition: binding is set. An empty list clears the chart and returns before
     * selectedIndex or the shared selection are touched.
     */
    fun updateChart(list: List<BloodPressure>) {

        val chart = binding!!.trendChart as BarChart
        // 取最后7条数据
        val last7Days = list.takeLast(7)
        // takeLast returns the whole list when it has fewer than seven items, so this is only true
        // for an empty list.
        if (last7Days.isEmpty()) {
            chart.clear()
            chart.invalidate()
            return
        }

        // 1. 计算上下限
        val maxSys = last7Days.maxOf { it.sys }
        val minDia = last7Days.minOf { it.dia }
        // 实际数据加减一定 padding，避免贴边
        val padding = 10

        // 网格必须是 30 的倍数
        val gridStep = 30
        // Worked example: maxSys 150, minDia 75 gives minValue 65 and maxValue 199; integer
        // division yields chartMaxValue 180 and chartMinValue 60, and labelCount is (180-60)/30+1
        // = 5.
        val minValue = minDia - padding
        val maxValue = maxSys + padding + 39

        // 取 30 的倍数
        chartMaxValue = ((maxValue / gridStep) * gridStep).toFloat()
        // Integer division truncates toward zero, so a negative minValue rounds up; for -5 it
        // gives 0, which the next check lowers to -30.
        chartMinValue = ((minValue / gridStep) * gridStep).toFloat()
        // 确保下限不高于 minValue
        if (chartMinValue > minValue) chartMinValue -= gridStep.toFloat()

        // Because maxValue is maxSys + 49 and flooring removes at most 29, chartMaxValue always
        // stays at least 20 above the highest systolic value.
        val labelCount = ((chartMaxValue - chartMinValue) / gridStep).toInt() + 1

        // 设置Y轴
        (binding!!.trendChart as BarChart).apply {

            // Y轴
            axisLeft.apply {
                // Passing true to setLabelCount forces exactly labelCount evenly spaced labels,
                // which land on the multiples of 30 between the bounds.
                axisMinimum = chartMinValue
                axisMaximum = chartMaxValue
                setLabelCount(labelCount, true)
            }

            // 3. 映射真实索引
            val offset = list.size - last7Days.size

            // offset converts a window index back into an index in list; for a 10-item list it is
            // 3, so window index 0 is list[3].
            val selected = viewModel.selectedItem.value
            val firstSelectedIndex =
                if (selected != null) last7Days.indexOfFirst { it.id == selected.id } else null
            // The view model's selection wins if it is inside the window. Otherwise the previous
            // index is kept while it is still in range. In every other case the newest record is
            // chosen.
            val newIndex = if (firstSelectedIndex != null && firstSelectedIndex >= 0) {
                firstSelectedIndex
            } else if (selectedIndex < 0 || selectedIndex >= last7Days.size) {
                last7Days.lastIndex
            } else {
                selectedIndex
            }
            selectedIndex = newIndex

            // 5. 创建数据点
            val missInt = 7 - last7Days.size

            // Each bar's height is the clamped systolic value. The payload keeps the raw readings
            // as text and the clamped floats, so the marker can show real numbers for bars cut off
            // at an axis bound.
            val bloodPressures = last7Days.mapIndexed { index, it ->

                // 将 DIA 和 SYS 限制在图表区间内
                val dia = it.dia.toFloat().coerceIn(chartMinValue, chartMaxValue)
                // Forcing sys to be at least dia keeps the top of the bar from falling below its
                // diastolic value after clamping.
                val sys = it.sys.toFloat().coerceAtLeast(dia)
                    .coerceIn(chartMinValue, chartMaxValue)

                val timeText = timeFormat.format(Date(it.createTime))
                val extraResultText =
                    BloodPressureTrendPayload(timeText, it.sys.toString(), it.dia.toString(), sys, dia)
                // Bars are right-aligned in the seven slots: with 5 records missInt is 2, so x
                // runs from 3 to 7.
                BarEntry(
                    (index + 1f + missInt), // X轴索引
                    sys,               // Y值
                    extraResultText // 额外数据/文本
                )
            }

            // 3. 生成对应数量的渐变色
            val colors = last7Days.map {
                // The checks run in order, so a reading passing the first test never reaches the
                // second; for example 150/85 fails sys < 140 and takes the second gradient, while
                // 120/115 fails on dia and takes the last.
                val sys = it.sys
                val dia = it.dia
                val gradColor = when {
                    sys < 140 && dia < 90 -> GradientColor(
                        Color.parseColor("#7ADA70"),
                        Color.parseColor("#59C352")
                    )
                    sys < 180 && dia < 110 -> GradientColor(
                        Color.parseColor("#FFCD41"),
                        Color.parseColor("#FFB13C")
                    )
                    else -> GradientColor(
                        Color.parseColor("#FF6F6F"),
                        Color.parseColor("#FF3C3C")
                    )
                }
                gradColor
            }
            val barDataSet = BarDataSet(bloodPressures, "").apply {
                setGradientColors(colors)
                setDrawValues(false)
                // A transparent highlight hides MPAndroidChart's highlight overlay; the selected
                // bar is shown only through the marker view.
                setHighLightColor(Color.TRANSPARENT)
                axisDependency = YAxis.AxisDependency.LEFT
            }

            // 5. 创建 BarData
            val barData = BarData(barDataSet).apply {
                // Bar width is in X-axis units, so each bar fills 0.42 of its one-unit slot.
                barWidth = 0.42f
            }

            // selectedIndex is already within the window here, because every branch above picks a
            // valid index of the non-empty list.
            val selectedEntry = last7Days.get(selectedIndex)
            // Used in the highlightValue call below. In MPAndroidChart, passing false as the last
            // argument there moves the highlight without calling the value-selected listener set
            // in onViewCreated.
            val highlightX = selectedIndex + missInt + 1f
            val highlightY = selectedEntry.sys.toFloat()
                .coerceIn(
                    chartMinValue,
                    chartMaxValue
                )

            xAxis.apply {

                // The label array has nine elements: an empty string at index 0, then one date per
                // empty slot, then one per record, then today's date. Element k sits at the same
                // index as the bar whose x is k.
                valueFormatter =AxisLabelFormatter(
                    arrayOf("") +
                            last7Days.map { it.createTime }.let {
                                buildList {
                                    val firstTime = it.firstOrNull() ?: 0L
                                    // Empty slots are filled backwards from the first record, one
                                    // day apart; with 5 records the two labels are two days and
                                    // one day before it.
                                    repeat(7 - it.size) { i ->
                                        add(dateFormat.format(Date(firstTime - (7 - it.size - i) * 24 * 60 * 60 * 1000)))
                                    }
                                    addAll(it.map { time ->
                                        dateFormat.format(Date(time))
                                    })
                                    add(dateFormat.format(Date()))
                                }
                            }
                )
            }

            // 6. 设置数据到图表
            data = barData
            // 设置X轴范围，两侧各留半格
            xAxis.apply {
            // Narrows the X range to the occupied slots: with 5 records the axis spans 2.5 to 7.5,
            // so the bars at x = 3..7 each keep half a slot of margin.
            if (last7Days.isNotEmpty()) {
                isGranularityEnabled = true
                granularity = 1f
                axisMinimum = (8 - last7Days.size) - 0.5f
                axisMaximum = (missInt + last7Days.size) + 0.5f
                setLabelCount(last7Days .size, false)
                }
            }

            // 6. 通知图表数据更新
            notifyDataSetChanged()

            // Setting both phases to 1 draws the bars at full size with no build-up animation.
            animator.apply {
                setPhaseX(1f)
                setPhaseY(1f)

            }

            // 8. 刷新
            highlightValue(highlightX, highlightY, 0, false)
            // invalidate repaints the chart after notifyDataSetChanged has recomputed its bounds.
            invalidate()

            // Writes the chosen record back to the shared selection, so the next updateChart call
            // picks it first; getOrNull yields null when offset + selectedIndex falls outside
            // items.
            viewModel.selectedItem.value = viewModel.items.value?.getOrNull(offset + selectedIndex)
        }
    }

    /**
     * Runs after the view lifecycle has stopped the observers, so nothing reaches the binding once
     * it is set to null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is held by the fragment, so the RecyclerView is detached from it before the
        // view is dropped.
        binding!!.historyRecycler.adapter = null
        binding = null
    }
}
