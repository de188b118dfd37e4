/*
 * Shows a heart-rate detail screen with three seven-slot trend charts: heart rate as a line, HRV
 * and stress index as bars. It also fills summary figures and a history list, all read from the
 * activity-scoped view model. onCreateView builds a ChartPanelBinding by hand, onViewCreated
 * styles the charts and wires listeners and observers, and onResume asks the view model to load.
 * The update*Summary methods fill text and status colours from the latest Pulse, then redraw their
 * chart from the seven newest records. Every chart places record i of n at x = 7 - n + i + 1, so
 * the tap listeners, buildDateLabels and configureXAxis must stay in step with that formula.
 */
package com.midator.pulse.feature.measure.capture.ui.fragment

import ai.dordevik.anurasdk.output.bloodocr.AxisLabelFormatter as DateLabelFormatter
import ai.dordevik.anurasdk.output.bloodpressurechart.RoundedBarChartRenderer2
import ai.dordevik.anurasdk.output.bloodpressurechart.TimeValueMarkerView
import ai.dordevik.anurasdk.output.bloodpressurechart.TrendMarkerPayload
import ai.dordevik.anurasdk.output.bloodocr.HeartRateDetailClickListener
import ai.dordevik.anurasdk.output.bloodocr.HeartRateDetailObserver
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.decoration.SpacingItemDecoration
import ai.dordevik.anurasdk.output.error.concatThree
import ai.dordevik.anurasdk.output.vitals.HeartRateDetailViewModel
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.layout.ChartPanelBinding
import ai.dordevik.anurasdk.output.vitals.PulseAdapter

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.model.GradientColor
import com.github.mikephil.charting.utils.Utils

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Selection state lives in the three selected*Index fields, which belong to the fragment rather
 * than its view. They therefore persist across data reloads and across recreation of the view.
 */
class HeartRateDetailFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every update method dereferences it with
     * !!, so those methods must only run while the view exists.
     */
    var binding: ChartPanelBinding? = null
    /**
     * Scoped to the hosting activity, so other fragments of the same activity share this instance
     * and its pulses LiveData.
     */
    private val viewModel: HeartRateDetailViewModel by activityViewModels()

    /**
     * A Lazy holder: the adapter is created on the first .value access in onViewCreated, and every
     * later view of this fragment instance reuses it.
     */
    val historyAdapter = lazy { PulseAdapter() }
    /**
     * -1 means nothing is selected, and each chart update replaces any out-of-range value with the
     * newest record's index. The value is an index into the oldest-first list of at most seven
     * records, not an x position.
     */
    var selectedHrIndex: Int = -1
    var selectedHrvIndex: Int = -1
    var selectedStressIndex: Int = -1
    /**
     * Month/day labels for the x axes use a fixed US locale. timeFormat below follows the device
     * locale for the marker times.
     */
    private val dateFormat = SimpleDateFormat("MM/dd", Locale.US)
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the returned root is what the fragment
        // shows.
        val view = inflater.inflate(R.layout.fragment_heart_rate_detail, container, false)
        // Bind every required child view; the id of the first missing one is reported
        var id = R.id.add
        // Before each lookup, id is set to the view being looked up. When a lookup returns null,
        // return@run leaves the block and the code after it reports exactly that id. The success
        // path returns from onCreateView inside the block, so the code after run is only the error
        // path.
        run {
            val add = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.back
            val back = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.chart_hr
            val chartHr = ViewBindings.findChildViewById<LineChart>(view, id) ?: return@run
            id = R.id.chart_hrv
            val chartHrv = ViewBindings.findChildViewById<BarChart>(view, id) ?: return@run
            id = R.id.chart_stress
            val chartStress = ViewBindings.findChildViewById<BarChart>(view, id) ?: return@run
            id = R.id.history_next
            val historyNext = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.history_recycler
            val historyRecycler = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.history_title
            // This view, like title_container and toolbar_title below, must exist but is not
            // passed to ChartPanelBinding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hr_avg_value
            val hrAvgValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hr_max_value
            val hrMaxValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hr_pct_brady
            val hrPctBrady = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hr_pct_normal
            val hrPctNormal = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hr_pct_tach
            val hrPctTach = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hr_range_value
            val hrRangeValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hr_status
            val hrStatus = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.hr_value_bpm
            val hrValueBpm = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hrv_insight
            val hrvInsight = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hrv_rmssd_value
            val hrvRmssdValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hrv_sdnn_value
            val hrvSdnnValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hrv_status
            val hrvStatus = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.space
            val space = ViewBindings.findChildViewById<Space>(view, id) ?: return@run
            id = R.id.stress_level_value
            val stressLevelValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.stress_status
            val stressStatus = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.title_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.toolbar_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            val root = view as ConstraintLayout
            // The arguments are positional, so their order must match ChartPanelBinding's
            // constructor. The rest of the fragment reaches these views only through that class's
            // slot names.
            binding = ChartPanelBinding(
                root, add, back, chartHr, chartHrv, chartStress,
                historyNext, historyRecycler, hrAvgValue, hrMaxValue, hrPctBrady,
                hrPctNormal, hrPctTach, hrRangeValue, hrStatus, hrValueBpm,
                hrvInsight, hrvRmssdValue, hrvSdnnValue, hrvStatus, space,
                stressLevelValue, stressStatus
            )
            return root
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into a readable
        // name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding!!.listContainer as RecyclerView).adapter = null
        // Nulled last because the line above still dereferences binding to detach historyAdapter
        // from the discarded RecyclerView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so each return to this screen asks the view
        // model to load again.
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so delivery stops with the view. Values arriving while
        // binding is null are dropped, and so are null values.
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { data ->
            binding ?: return@observe
            data ?: return@observe
            // A new HeartRateDetailObserver is built for each value and invoked directly with it.
            HeartRateDetailObserver(0, this@HeartRateDetailFragment)(data)
        }

        binding!!.apply {
            // The binding's slots, under the names this screen uses for them.
            val title = titleText
            val avatar = actionIcon
            // These casts fix which slot holds which chart: barChartWeek is drawn by
            // updateHrvChart and barChartMonth by updateStressChart. Each cast throws if the
            // layout puts a different view type in that slot.
            val lineChart = primaryContainer as LineChart
            val barChartWeek = secondaryContainer as BarChart
            val barChartMonth = tertiaryContainer as BarChart
            val recordList = listContainer as RecyclerView
            // Both icon and avatar are mirrored only when PulseApplication.isRtl is set.
            ViewUtils.applyRtlMirror(icon, PulseApplication.isRtl)

            ViewUtils.applyRtlMirror(avatar, PulseApplication.isRtl)

            // The three click listeners differ only in their integer argument: 0 for icon, 1 for
            // title and 2 for avatar.
            icon.setOnClickListener {
                HeartRateDetailClickListener(0, this@HeartRateDetailFragment).onClick(it)
            }

            title.setOnClickListener {
                HeartRateDetailClickListener(1, this@HeartRateDetailFragment).onClick(it)
            }

            // Line chart style for heart rate trend
            lineChart.description.isEnabled = false
            lineChart.setBackgroundColor(Color.WHITE)
            lineChart.setScaleEnabled(false)
            lineChart.setDoubleTapToZoomEnabled(false)
            lineChart.setExtraTopOffset(52f)
            lineChart.setExtraBottomOffset(4f)
            lineChart.legend.isEnabled = false
            // Each chart gets its own TimeValueMarkerView bound to that chart. The entries it
            // shows carry TrendMarkerPayload time/value pairs built in the update methods.
            lineChart.marker = TimeValueMarkerView(requireContext()).apply {
                chartView = lineChart
            }
            lineChart.setOnChartValueSelectedListener(object :
                com.github.mikephil.charting.listener.OnChartValueSelectedListener {
                override fun onValueSelected(
                    e: Entry?, h: com.github.mikephil.charting.highlight.Highlight?
                ) {
                    e ?: return
                    // Rebuilds the same oldest-first list of the seven newest records that
                    // updateHrChart drew, so a tapped x can be mapped back to a record. A null
                    // pulses value gives an empty list.
                    val list =
                        viewModel.pulses.value?.sortedBy {
                            it.createTime
                        }?.let { takeLastSeven(it) } ?: emptyList()
                    // Inverse of x = emptySlots + index + 1. Example: 4 records leave 3 empty
                    // slots, so a tap at x = 5 gives 5 - 3 - 1 = 1, the second-oldest record
                    // shown.
                    val index = e.x.toInt() - (7 - list.size) - 1
                    // A tap that maps to no record, or any tap when the list is empty, changes
                    // nothing.
                    if (index in list.indices) {
                        selectedHrIndex = index
                        // Redraws with the new selection. updateHrChart calls highlightValue with
                        // callListener false, so this listener is not triggered again by that
                        // redraw.
                        updateHrChart(list)
                    }
                }

                override fun onNothingSelected() = Unit
            })
            // Slots 1 to 7 sit between 0.5 and 7.5. configureXAxis later narrows this range to the
            // occupied slots whenever data is drawn.
            lineChart.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                isGranularityEnabled = true
                granularity = 1f
                axisMinimum = 0.5f
                axisMaximum = 7.5f
                setLabelCount(7, false)
                setDrawGridLines(false)
                setDrawAxisLine(true)
                axisLineWidth = 1f
                axisLineColor = ContextCompat.getColor(
                    requireContext(), R.color.blood_oxygen_chart_x_axis_line
                )
            }
            lineChart.axisRight.isEnabled = false
            // Default window is 50 to 150 bpm with 5 evenly spaced labels: 50, 75, 100, 125 and
            // 150. updateHrChart may widen it.
            lineChart.axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(true)
                gridColor = ContextCompat.getColor(
                    requireContext(), R.color.pulse_chart_grid_line_color
                )
                gridLineWidth = 0.8f
                axisMinimum = 50f
                axisMaximum = 150f
                setLabelCount(5, true)
            }

            // Bar chart style for HRV trend
            barChartWeek.description.isEnabled = false
            barChartWeek.setBackgroundColor(Color.WHITE)
            barChartWeek.setScaleEnabled(false)
            barChartWeek.setDoubleTapToZoomEnabled(false)
            barChartWeek.setDrawBarShadow(false)
            barChartWeek.setDrawValueAboveBar(false)
            barChartWeek.legend.isEnabled = false
            barChartWeek.setExtraTopOffset(52f)
            barChartWeek.setExtraBottomOffset(4f)
            // Replaces the default bar renderer. The last two arguments are pixel sizes: 5 dp
            // computed from display density, and 10 dp converted with Utils.convertDpToPixel.
            barChartWeek.renderer = RoundedBarChartRenderer2(
                barChartWeek,
                barChartWeek.animator,
                barChartWeek.viewPortHandler,
                resources.displayMetrics.density * 5f,
                Utils.convertDpToPixel(10f)
            )
            barChartWeek.marker = TimeValueMarkerView(requireContext()).apply {
                chartView = barChartWeek
            }
            barChartWeek.setOnChartValueSelectedListener(object :
                com.github.mikephil.charting.listener.OnChartValueSelectedListener {
                override fun onValueSelected(
                    e: Entry?, h: com.github.mikephil.charting.highlight.Highlight?
                ) {
                    e ?: return
                    // Same index mapping as the heart-rate chart. Sorting then takeLast(7) gives
                    // the same list that takeLastSeven returns.
                    val list =
                        viewModel.pulses.value?.sortedBy {
                            it.createTime
                        }?.takeLast(7) ?: emptyList()
                    val index = e.x.toInt() - (7 - list.size) - 1
                    if (index in list.indices) {
                        selectedHrvIndex = index
                        updateHrvChart(list)
                    }
                }

                override fun onNothingSelected() = Unit
            })
            barChartWeek.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                isGranularityEnabled = true
                granularity = 1f
                axisMinimum = 0.5f
                axisMaximum = 7.5f
                setLabelCount(7, false)
                setDrawGridLines(false)
                setDrawAxisLine(true)
                axisLineWidth = 1f
                axisLineColor = ContextCompat.getColor(
                    requireContext(), R.color.blood_oxygen_chart_x_axis_line
                )
            }
            barChartWeek.axisRight.isEnabled = false
            // 0 to 300 matches the clamp updateHrvChart applies to each bar value, so no bar
            // exceeds the axis. 4 labels give 0, 100, 200 and 300.
            barChartWeek.axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(true)
                gridColor = ContextCompat.getColor(
                    requireContext(), R.color.pulse_chart_grid_line_color
                )
                gridLineWidth = 0.8f
                axisMinimum = 0f
                axisMaximum = 300f
                setLabelCount(4, true)
            }

            // Variability trend card mapped to Stress Index
            barChartMonth.description.isEnabled = false
            barChartMonth.setBackgroundColor(Color.WHITE)
            barChartMonth.setScaleEnabled(false)
            barChartMonth.setDoubleTapToZoomEnabled(false)
            barChartMonth.setDrawBarShadow(false)
            barChartMonth.setDrawValueAboveBar(false)
            barChartMonth.legend.isEnabled = false
            barChartMonth.setExtraTopOffset(52f)
            barChartMonth.setExtraBottomOffset(4f)
            barChartMonth.renderer = RoundedBarChartRenderer2(
                barChartMonth,
                barChartMonth.animator,
                barChartMonth.viewPortHandler,
                resources.displayMetrics.density * 5f,
                Utils.convertDpToPixel(10f)
            )
            barChartMonth.marker = TimeValueMarkerView(requireContext()).apply {
                chartView = barChartMonth
            }
            barChartMonth.setOnChartValueSelectedListener(object :
                com.github.mikephil.charting.listener.OnChartValueSelectedListener {
                override fun onValueSelected(
                    e: Entry?, h: com.github.mikephil.charting.highlight.Highlight?
                ) {
                    e ?: return
                    val list =
                        viewModel.pulses.value?.sortedBy {
                            it.createTime
                        }?.takeLast(7) ?: emptyList()
                    val index = e.x.toInt() - (7 - list.size) - 1
                    if (index in list.indices) {
                        selectedStressIndex = index
                        updateStressChart(list)
                    }
                }

                override fun onNothingSelected() = Unit
            })
            barChartMonth.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                isGranularityEnabled = true
                granularity = 1f
                axisMinimum = 0.5f
                axisMaximum = 7.5f
                setLabelCount(7, false)
                setDrawGridLines(false)
                setDrawAxisLine(true)
                axisLineWidth = 1f
                axisLineColor = ContextCompat.getColor(
                    requireContext(), R.color.blood_oxygen_chart_x_axis_line
                )
            }
            barChartMonth.axisRight.isEnabled = false
            // 0 to 100 matches the stress index clamp. 5 labels give 0, 25, 50, 75 and 100.
            barChartMonth.axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(true)
                gridColor = ContextCompat.getColor(
                    requireContext(), R.color.pulse_chart_grid_line_color
                )
                gridLineWidth = 0.8f
                axisMinimum = 0f
                axisMaximum = 100f
                setLabelCount(5, true)
            }

            // historyAdapter.value creates the adapter on the first view and returns that same
            // instance for every later view.
            recordList.adapter = historyAdapter.value
            recordList.layoutManager = LinearLayoutManager(requireContext())
            // Added once per onViewCreated. Each view has a fresh RecyclerView, so the decorations
            // do not stack.
            recordList.addItemDecoration(SpacingItemDecoration(6))

            avatar.setOnClickListener {
                HeartRateDetailClickListener(2, this@HeartRateDetailFragment).onClick(it)
            }

            // Method reference to invoke on a HeartRateDetailObserver built with 1 and this
            // fragment. It is tied to viewLifecycleOwner, so it stops with the view.
            viewModel.pulses.observe(viewLifecycleOwner, HeartRateDetailObserver(1, this@HeartRateDetailFragment)::invoke)
        }
    }

    /**
     * Fills the heart-rate card: the latest value and its zone come from latest, while average,
     * maximum and zone percentages come from recentData. It then redraws the line chart from the
     * seven newest records.
     */
    fun updateHeartRateSummary(recentData: List<Pulse>, latest: Pulse) {
        // Readings of 0 or less count as missing and are left out of every statistic below.
        val bpmValues = recentData.map { it.pulse }.filter { it > 0 }
        val latestBpm = latest.pulse
        val b = binding!!
        b.labelOne.text = if (latestBpm > 0) latestBpm.toString() else getString(R.string.health_archive_unknown)
        b.valueFive.text = getString(R.string.heart_rate_detail_range_resting)

        // Zone order matters: 0 or less is unknown and is checked first. After that, above 100 is
        // tachycardia, below 60 is bradycardia, and 60 to 100 inclusive is normal.
        val (status, statusColor) = when {
            latestBpm <= 0 -> getString(R.string.health_archive_unknown) to R.color.c_8F8F8F
            latestBpm > 100 -> getString(R.string.heart_rate_detail_tachycardia) to R.color.status_color_high
            latestBpm < 60 -> getString(R.string.heart_rate_detail_bradycardia) to R.color.status_color_low
            else -> getString(R.string.heart_rate_detail_normal) to R.color.status_color_normal
        }
        b.panelOne.text = status
        b.panelOne.setTextColor(ContextCompat.getColor(requireContext(), statusColor))

        // With no positive readings, the average, maximum and percentage views keep whatever text
        // they had before.
        if (bpmValues.isNotEmpty()) {
            // Example: readings 55, 80, 120 and 90 give an average of 86.25, rounded to 86, and a
            // maximum of 120.
            val avg = bpmValues.average().roundToInt()
            val maxVal = bpmValues.max()

            // % Tachy = A/B × 100 — A là só lần HR > 100 bpm, B là tổng số lần đo (N).
            // % Normal = C/B × 100 — C là só lần HR 60–100 bpm trong khoảng ngưỡng bình thường.
            // % Brady = D/B × 100 — D là só lần HR < 60 bpm.
            val totalCount = bpmValues.size.toFloat()
            // The three counts split the positive readings into disjoint zones, so the percentages
            // sum to 100 apart from rounding. For 55, 80, 120 and 90 they are 25.0% tachy, 50.0%
            // normal and 25.0% brady.
            val tachyCount = bpmValues.count { it > 100 } // A
            val pctTachy = tachyCount / totalCount * 100f

            val normalCount = bpmValues.count { it in 60..100 } // C
            val pctNormal = normalCount / totalCount * 100f

            val bradyCount = bpmValues.count { it < 60 } // D
            val pctBrady = bradyCount / totalCount * 100f

            b.subtitle.text = avg.toString()
            b.valueOne.text = maxVal.toString()
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            b.valueFour.text = String.format("%.1f%%", pctTachy)   // % Tachy
            b.valueThree.text = String.format("%.1f%%", pctNormal)  // % Normal
            b.valueTwo.text = String.format("%.1f%%", pctBrady)    // % Brady
        }

        // takeLastSeven sorts its input, so recentData may arrive in any order.
        updateHrChart(takeLastSeven(recentData))
    }

    /**
     * Shows SDNN and RMSSD for the latest record, plus a status and an insight line. Both are
     * banded by SDNN: below 20, 20 to 50 inclusive, and above 50. It then redraws the HRV chart.
     */
    fun updateHrvSummary(recentData: List<Pulse>, latest: Pulse) {
        // SDNN: prefer Pulse.sdnn, fallback to Pulse.hrv
        val sdnnValue = if (latest.sdnn > 0f) latest.sdnn else latest.hrv.toFloat()
        // RMSSD: prefer Pulse.rmssd, fallback to SDNN * 1.79
        val rmssdValue = when {
            // Example: rmssd 0 and sdnn 0 with hrv 30 give SDNN 30 and RMSSD 30 × 1.79 = 53.7.
            // That is shown as 53, because toInt truncates.
            latest.rmssd > 0f -> latest.rmssd
            sdnnValue > 0f -> sdnnValue * 1.79f
            else -> 0f
        }

        val b = binding!!
        // Negative values are displayed as 0, and fractions are truncated.
        b.panelTwo.text = sdnnValue.coerceAtLeast(0f).toInt().toString()  // SDNN
        b.labelThree.text = rmssdValue.coerceAtLeast(0f).toInt().toString() // RMSSD

        // SDNN status: <20 Thấp, 20–50 Ổn định, >50 Cao
        val (status, statusColor) = when {
            sdnnValue > 50f -> getString(R.string.heart_rate_detail_hrv_high) to R.color.status_color_high
            sdnnValue < 20f -> getString(R.string.heart_rate_detail_hrv_low) to R.color.status_color_low
            else -> getString(R.string.home_bottom_sheet_blood_pressure_state_normal) to R.color.status_color_normal
        }
        b.panelThree.text = status
        b.panelThree.setTextColor(ContextCompat.getColor(requireContext(), statusColor))

        // Insight text and color, driven by SDNN
        val sdnnText = getString(R.string.heart_rate_detail_ms_unit, rmssdValue)
        // The insight text formats the RMSSD value, while the band that picks the wording is
        // chosen by SDNN.
        b.labelTwo.text = when {
            sdnnValue > 50f -> getString(R.string.heart_rate_detail_hrv_insight_high, rmssdValue)
            sdnnValue < 20f -> sdnnText.concatThree(" ", getString(R.string.heart_rate_detail_hrv_low))
            else -> sdnnText.concatThree(" ", getString(R.string.home_bottom_sheet_blood_pressure_state_normal))
        }
        // Uses the same bands as the status above, so the status and the insight always share one
        // colour.
        val insightColor = when {
            sdnnValue > 50f -> R.color.status_color_high
            sdnnValue < 20f -> R.color.status_color_low
            else -> R.color.status_color_normal
        }
        b.labelTwo.setTextColor(ContextCompat.getColor(requireContext(), insightColor))

        updateHrvChart(takeLastSeven(recentData))
    }

    fun updateStressSummary(recentData: List<Pulse>, latest: Pulse) {
        // Out-of-range stress values are pinned to 0 or 100 before display and banding.
        val stressValue = latest.stressIndex.coerceIn(0f, 100f)
        val b = binding!!

        b.panelFour.text = getString(R.string.heart_rate_detail_stress_percent, stressValue)

        // <40%: Thấp, 40-60%: Ổn định/Trung bình, >60%: Cao
        val (status, statusColor) = when {
            stressValue < 40f -> getString(R.string.pulse_report_common_status_low) to R.color.status_color_low
            // Band edges: below 40 is low, 40 up to and including 60 is normal, and anything above
            // 60 is high.
            stressValue <= 60f -> getString(R.string.pulse_report_common_status_normal) to R.color.status_color_normal
            else -> getString(R.string.pulse_report_common_status_high) to R.color.status_color_high
        }
        b.frame.text = status
        b.frame.setTextColor(ContextCompat.getColor(requireContext(), statusColor))

        updateStressChart(takeLastSeven(recentData))
    }

    /**
     * Returns records oldest first, newest last. Fewer than seven records are all returned, and an
     * empty list returns empty. Every chart and tap listener relies on this order to map indices
     * to x positions.
     */
    fun takeLastSeven(data: List<Pulse>): List<Pulse> {
        return data.sortedBy { it.createTime }.takeLast(7)
    }

    /** Create date labels: "" (placeholder), padding dates, actual dates, and today */
    private fun buildDateLabels(dataList: List<Long>): Array<String> {
        // Builds labels indexed by x position: index 0 is blank, then one synthetic day per empty
        // slot counting back from the first timestamp, then each record's date, then today's date.
        // Example: 3 records give padding 4, so labels 1 to 4 are the first date minus 4, 3, 2 and
        // 1 days. Labels 5 to 7 are the records and label 8 is today, and record i sits at x = 4 +
        // i + 1 on its own date.
        val labels = ArrayList<String>()
        labels.add("") // Index 0: placeholder for axisMinimum

        // Pad to show 7 data points (only real data is plotted)
        // Generate labels for padding spots
        val padding = 7 - dataList.size
        // 0L is used only for an empty list. The charts never pass one, because each returns early
        // when empty.
        val firstTs = dataList.firstOrNull() ?: 0L
        // With more than seven timestamps, padding is negative, the range is empty, and no
        // synthetic dates are added.
        for (i in 1..padding) {
            // Generate dates before the first data point
            labels.add(dateFormat.format(java.util.Date(firstTs - (padding - i + 1) * 24L * 3600L * 1000L)))
        }

        // Dates from actual data
        dataList.forEach { ts ->
            labels.add(dateFormat.format(java.util.Date(ts)))
        }

        // Add "today" after the last data point (axisMaximum)
        labels.add(dateFormat.format(java.util.Date()))
        return labels.toTypedArray()
    }

    /**
     * Redraws the heart-rate line chart from an oldest-first list of at most seven records. It
     * rescales the left axis, plots the points, and overlays a larger dot plus the marker on the
     * selected record.
     */
    private fun updateHrChart(list: List<Pulse>) {
        val b = binding!!
        val chart = b.lineChart
        // With no records, the chart is cleared and selectedHrIndex is left unchanged.
        if (list.isEmpty()) {
            chart.clear()
            chart.invalidate()
            return
        }

        // Dynamic Y-axis scaling
        val bpmValues = list.map { it.pulse }.filter { it > 0 }
        if (bpmValues.isNotEmpty()) {
            val firstBpm = bpmValues.min()
            val maxBpm = bpmValues.max()
            val range = maxBpm - firstBpm
            // Widens the axis when readings spread over more than 100 bpm, or leave the default 50
            // to 150 window. If no reading is positive, the axis keeps its previous range.
            val isLarge = range > 100 || maxBpm > 150f || firstBpm < 50f

            chart.axisLeft.apply {
                if (isLarge) {
                    // Integer division floors the minimum to a multiple of 50, for example 45
                    // becomes 0 and 130 becomes 100.
                    axisMinimum = (firstBpm / 50 * 50).toFloat().coerceAtLeast(0f)

                    // Step of 200: axisMaximum = axisMin + 200 + 50 * N
                    var dynamicMax = axisMinimum + 200f
                    // Example: minimum 45 and maximum 210 start at an axis of 0 to 200, which
                    // grows to 250 after one step of 50. That gives 250 / 50 + 1 = 6 labels, one
                    // every 50 bpm.
                    while (dynamicMax < maxBpm) {
                        dynamicMax += 50f
                    }
                    axisMaximum = dynamicMax
                    setLabelCount(((dynamicMax - axisMinimum) / 50f).toInt() + 1, true)
                } else {
                    axisMinimum = 50f
                    axisMaximum = 150f
                    setLabelCount(5, true)
                }
            }
        }

        val emptySlots = 7 - list.size
        // A -1 or stale selection falls back to the newest record, while a valid one is kept.
        // After a reload, the same position stays selected rather than the same record.
        if (selectedHrIndex !in list.indices) selectedHrIndex = list.lastIndex
        val safeIdx = selectedHrIndex

        // 1. Main data set
        val values = list.mapIndexed { index, pulse ->
            val bpmValue = pulse.pulse.coerceAtLeast(0)
            // Right-aligns the records: n records occupy x = 8 - n through 7. A reading below 0 is
            // plotted and labelled as 0.
            val xPos = (emptySlots + index + 1).toFloat()

            Entry(
                xPos,
                bpmValue.toFloat(),
                TrendMarkerPayload(
                    time = timeFormat.format(java.util.Date(pulse.createTime)),
                    value = getString(R.string.heart_rate_detail_bpm, bpmValue)
                )
            )
        }

        // Dot colour per record by zone: above 100, below 60 (which includes readings of 0), or
        // normal. The order matches values, so each colour lines up with its point.
        val circleColors = list.map { item ->
            when {
                item.pulse > 100 -> ContextCompat.getColor(requireContext(), R.color.home_bottom_sheet_blood_pressure_color_abnormal)
                item.pulse < 60 -> ContextCompat.getColor(requireContext(), R.color.blood_sugar_level_prediabetes)
                else -> ContextCompat.getColor(requireContext(), R.color.home_bottom_sheet_blood_pressure_color_normal)
            }
        }
        val lineColor = ContextCompat.getColor(requireContext(), R.color.blood_oxygen_trend_line)

        // Highlight lines are turned off and made transparent, so a selection shows only through
        // the marker and the overlay dot.
        val dataSet = LineDataSet(values, "").apply {
            mode = LineDataSet.Mode.CUBIC_BEZIER
            cubicIntensity = 0.18f
            color = lineColor
            lineWidth = 2f
            setDrawCircles(true)
            setCircleRadius(6f)
            setCircleHoleRadius(3.5f)
            setDrawCircleHole(true)
            circleHoleColor = android.graphics.Color.WHITE
            setCircleColors(circleColors)
            setDrawValues(false)
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(false)
            highLightColor = android.graphics.Color.TRANSPARENT
            axisDependency = YAxis.AxisDependency.LEFT
        }

        // 2. Highlight dot set
        val highlightPulse = list[safeIdx]
        val highlightX = (emptySlots + safeIdx + 1).toFloat()
        val highlightY = highlightPulse.pulse.toFloat().coerceAtLeast(0f)

        val highlightCircleColor = ContextCompat.getColor(
            requireContext(),
            when {
                highlightPulse.pulse > 100 -> R.color.home_bottom_sheet_blood_pressure_color_abnormal
                highlightPulse.pulse < 60 -> R.color.blood_sugar_level_prediabetes
                else -> R.color.home_bottom_sheet_blood_pressure_color_normal
            }
        )

        val highlightEntries = listOf(
            Entry(
                highlightX,
                highlightY,
                TrendMarkerPayload(
                    time = timeFormat.format(java.util.Date(highlightPulse.createTime)),
                    value = getString(R.string.heart_rate_detail_bpm, highlightPulse.pulse.coerceAtLeast(0))
                )
            )
        )

        val highlightDataSet = LineDataSet(highlightEntries, "").apply {
            lineWidth = 0f
            color = lineColor
            setDrawCircles(true)
            setDrawCircleHole(false)
            circleRadius = 7f
            setCircleColor(highlightCircleColor)
            setDrawValues(false)
            isHighlightEnabled = false
            axisDependency = YAxis.AxisDependency.LEFT
        }

        // Labels are rebuilt for each list, so every x position maps to the current records'
        // dates.
        chart.xAxis.valueFormatter = DateLabelFormatter(buildDateLabels(list.map { it.createTime }), mode = 3)

        chart.data = LineData(dataSet, highlightDataSet)
        // Narrows the x range to the occupied slots. For example, 3 records give 4.5 to 7.5 with 3
        // labels, so the padding labels and the today label lie outside that range.
        chart.xAxis.configureXAxis(emptySlots, list.size)
        chart.notifyDataSetChanged()
        // Phase 1 on both axes draws all of the data at once, as after a finished animation.
        chart.animator.phaseX = 1f
        chart.animator.phaseY = 1f

        // Highlight the selected point to show the marker
        chart.highlightValue(highlightX, highlightY, 0, false)
        chart.invalidate()
    }

    /**
     * Draws the HRV bar chart with one bar per record. Bar height is SDNN, or hrv when SDNN is 0
     * or less, clamped to 0 to 300. The selected bar is highlighted.
     */
    private fun updateHrvChart(list: List<Pulse>) {
        val b = binding!!
        val chart = b.barChartWeek
        // Sorting and trimming again lets callers pass a longer or unsorted list. For
        // takeLastSeven output it changes nothing.
        val recent = list.sortedBy { it.createTime }.takeLast(7)
        if (recent.isEmpty()) {
            chart.clear()
            chart.invalidate()
            return
        }
        val emptySlots = 7 - recent.size
        if (selectedHrvIndex !in recent.indices) selectedHrvIndex = recent.lastIndex
        val safeIdx = selectedHrvIndex
        val values = recent.mapIndexed { index, pulse ->
            val v = (if (pulse.sdnn > 0f) pulse.sdnn else pulse.hrv.toFloat()).coerceIn(0f, 300f)
            BarEntry(
                (emptySlots + index + 1).toFloat(),
                v,
                TrendMarkerPayload(
                    time = timeFormat.format(java.util.Date(pulse.createTime)),
                    value = getString(R.string.heart_rate_detail_ms_unit, v)
                )
            )
        }
        // Each bar gets a two-colour gradient chosen by the same edges as updateHrvSummary's
        // status: below 20, 20 to 50 inclusive, and above 50.
        val colors = recent.map { item ->
            val value = (if (item.sdnn > 0f) item.sdnn else item.hrv.toFloat()).coerceIn(0f, 300f)
            when {
                value < 20f -> GradientColor(
                    Color.parseColor("#FFCD41"), Color.parseColor("#FFB13C")
                )
                value <= 50f -> GradientColor(
                    Color.parseColor("#7ADA70"), Color.parseColor("#59C352")
                )
                else -> GradientColor(
                    Color.parseColor("#FF6F6F"), Color.parseColor("#FF3C3C")
                )
            }
        }

        val dataSet = BarDataSet(values, "").apply {
            gradientColors = colors
            setDrawValues(false)
            highLightColor = android.graphics.Color.TRANSPARENT
        }

        val data = BarData(dataSet).apply {
            // Bar width is in x units and each slot is 1 wide, so a bar fills 42% of its slot.
            barWidth = 0.42f
        }
        val highlightPulse = recent[safeIdx]
        val highlightX = (emptySlots + safeIdx + 1).toFloat()
        // Uses the same value rule and clamp as the bar heights, so the highlight matches the
        // drawn bar.
        val highlightY =
            (if (highlightPulse.sdnn > 0f) highlightPulse.sdnn else highlightPulse.hrv.toFloat()).coerceIn(
                0f, 300f
            )

        chart.xAxis.valueFormatter = DateLabelFormatter(buildDateLabels(recent.map { it.createTime }), mode = 3)

        chart.data = data
        chart.xAxis.configureXAxis(emptySlots, recent.size)
        chart.notifyDataSetChanged()
        chart.animator.phaseX = 1f
        chart.animator.phaseY = 1f
        chart.highlightValue(highlightX, highlightY, 0, false)
    }

    private fun updateStressChart(list: List<Pulse>) {
        val b = binding!!
        val chart = b.barChartMonth
        // Same layout as updateHrvChart, but bar height is the stress index clamped to 0 to 100.
        // The gradient bands are below 40, 40 to 60 inclusive, and above 60, matching
        // updateStressSummary.
        val recent = list.sortedBy { it.createTime }.takeLast(7)
        if (recent.isEmpty()) {
            chart.clear()
            chart.invalidate()
            return
        }
        val emptySlots = 7 - recent.size
        if (selectedStressIndex !in recent.indices) selectedStressIndex = recent.lastIndex
        val safeIdx = selectedStressIndex
        val values = recent.mapIndexed { index, pulse ->
            val v = pulse.stressIndex.coerceIn(0f, 100f)
            BarEntry(
                (emptySlots + index + 1).toFloat(),
                v,
                TrendMarkerPayload(
                    time = timeFormat.format(java.util.Date(pulse.createTime)),
                    value = getString(R.string.heart_rate_detail_stress_percent, v)
                )
            )
        }
        // The colour list follows the order of recent, so each gradient lines up with its bar.
        val colors = recent.map { item ->
            val value = item.stressIndex.coerceIn(0f, 100f)
            when {
                value < 40f -> GradientColor(
                    Color.parseColor("#FFCD41"), Color.parseColor("#FFB13C")
                )
                value <= 60f -> GradientColor(
                    Color.parseColor("#7ADA70"), Color.parseColor("#59C352")
                )
                else -> GradientColor(
                    Color.parseColor("#FF6F6F"), Color.parseColor("#FF3C3C")
                )
            }
        }

        val dataSet = BarDataSet(values, "").apply {
            gradientColors = colors
            setDrawValues(false)
            highLightColor = android.graphics.Color.TRANSPARENT
        }

        val data = BarData(dataSet).apply {
            barWidth = 0.42f
        }
        val highlightPulse = recent[safeIdx]
        val highlightX = (emptySlots + safeIdx + 1).toFloat()
        val highlightY = highlightPulse.stressIndex.coerceIn(0f, 100f)

        chart.xAxis.valueFormatter = DateLabelFormatter(buildDateLabels(recent.map { it.createTime }), mode = 3)

        chart.data = data
        chart.xAxis.configureXAxis(emptySlots, recent.size)
        chart.notifyDataSetChanged()
        chart.animator.phaseX = 1f
        chart.animator.phaseY = 1f
        chart.highlightValue(highlightX, highlightY, 0, false)
    }

    /**
     * Configure X axis to lock plot area to the chart body.
     */
    private fun XAxis.configureXAxis(
        emptySlots: Int, dataSize: Int
    ) {
        // Replaces the fixed 0.5 to 7.5 range from onViewCreated with one that runs from half a
        // slot before the first record to half a slot after the last, one label per record. With
        // no data, it returns and leaves the axis as it was.
        if (dataSize <= 0) return
        isGranularityEnabled = true
        granularity = 1f

        // Example: 5 records give emptySlots 2, so the minimum is 2.5 and the maximum 7.5. For up
        // to seven records, the maximum is always 7.5.
        axisMinimum = (emptySlots + 1) - 0.5f
        axisMaximum = (emptySlots + dataSize) + 0.5f

        setLabelCount(dataSize, false)
    }
}
