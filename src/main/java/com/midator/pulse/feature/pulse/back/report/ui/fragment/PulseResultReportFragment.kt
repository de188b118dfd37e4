/*
 * Builds and drives the pulse result report view: onCreateView inflates the layout, checks that
 * every expected child exists and packs the used ones into a HomeFragmentBinding, which the rest
 * of the class reads. onViewCreated then styles the line chart, wires the back button, and
 * subscribes to two LiveData sources. Chart entries arrive from HomeLiveDataHolder.chart and
 * replace the first data set; summary values arrive from the view model shared with the hosting
 * activity and fill the pulse texts, range text and status colors. Both observers are tied to the
 * view lifecycle, so updates stop when the view is destroyed.
 */
package com.midator.pulse.feature.pulse.back.report.ui.fragment

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.layout.PulseResultReportBinding as HomeFragmentBinding
import ai.dordevik.anurasdk.output.viewmodel.PulseReportViewModel
import ai.dordevik.anurasdk.output.pulsereport.PulseResultUpdater

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R
import com.midator.pulse.db.model.PulseStatus
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

class PulseResultReportFragment : Fragment() {

    /**
     * Scoped to the activity, so it is the same instance the host activity writes to.
     */
    private val viewModel: PulseReportViewModel by activityViewModels()
    /**
     * Set in onCreateView, which either assigns it or throws; later code relies on that with !!.
     */
    var binding: HomeFragmentBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_pulse_result_report, container, false)
        // Every child view is required; the id of the first missing one is reported
        var id = R.id.back
        // Each lookup updates id before searching, so a null result leaves id naming the missing
        // view; return@run leaves this block and falls through to the throw below.
        run {
            val back = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.heart_data_container
            val heartDataContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.heart_data_time
            val heartDataTime = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.heart_data_title
            // Views whose value is discarded are looked up only to require their presence.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.home_pulse
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.home_pulse_state
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.home_pulse_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.home_pulse_unit
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.index_pulse
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.index_pulse_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.index_pulse_range
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.index_pulse_range_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.index_pulse_range_value
            val indexPulseRangeValue = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.index_pulse_status
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.index_pulse_status_value
            val indexPulseStatusValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.index_pulse_unit
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.index_pulse_value
            val indexPulseValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.index_state_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.pulse_chart
            val pulseChart = ViewBindings.findChildViewById<LineChart>(view, id) ?: return@run
            id = R.id.pulse_fast_color
            val pulseFastColor = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.pulse_fast_rate
            val pulseFastRate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.pulse_index_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.pulse_index_pulse_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.pulse_index_state_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.pulse_normal_color
            val pulseNormalColor = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.pulse_normal_rate
            val pulseNormalRate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.pulse_result_heart_data_tips
            val pulseResultHeartDataTips = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.pulse_result_pulse_icon
            ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.pulse_result_pulse_state_value
            val pulseResultPulseStateValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.pulse_result_pulse_value
            val pulseResultPulseValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.pulse_slow_color
            val pulseSlowColor = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.pulse_slow_rate
            val pulseSlowRate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.pulse_statistics_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.pulse_summary
            val pulseSummary = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.space
            val space = ViewBindings.findChildViewById<Space>(view, id) ?: return@run
            id = R.id.title_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            // The layout root must be a ConstraintLayout; any other root fails this cast.
            val root = view as ConstraintLayout
            // Only the views bound to a name above are passed, positionally, so this argument
            // order must match the binding constructor's parameter order.
            binding = HomeFragmentBinding(
                root,
                back, heartDataContainer, heartDataTime, indexPulseRangeValue, indexPulseStatusValue,
                indexPulseValue, pulseChart, pulseFastColor, pulseFastRate, pulseNormalColor,
                pulseNormalRate, pulseResultHeartDataTips, pulseResultPulseStateValue, pulseResultPulseValue, pulseSlowColor,
                pulseSlowRate, pulseSummary, space
            )
            // Normal exit: returning here skips the throw.
            return root
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package-qualified name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the chart is configured, yet values are only dispatched once the view
        // lifecycle reaches STARTED, which happens after onViewCreated, so the styling below is in
        // place first.
        HomeLiveDataHolder.chart.observe(viewLifecycleOwner) { data ->
            (binding?.pulseChart?.data?.getDataSetByIndex(0) as? LineDataSet)?.apply {
                // Reached only when the chart already holds data whose first set is a LineDataSet;
                // otherwise the cast yields null and the update is skipped.
                replaceEntries(data?.entryData)
                this.notifyDataSetChanged() // 通知数据变更

                // Refreshes run from inner to outer: the set recomputes its own min and max, the
                // chart data then recomputes bounds over all sets, the chart recomputes axis
                // ranges and offsets, and invalidate schedules a redraw; skipping a step can leave
                // stale bounds.
                binding?.pulseChart?.data?.notifyDataChanged()
                binding?.pulseChart?.notifyDataSetChanged()
                binding?.pulseChart?.invalidate()
            }
        }
        // Chart styling is fixed here; only the data changes later through the observer above.
        binding!!.pulseChart.apply {
            description.isEnabled = false
            setBackgroundColor(Color.WHITE)

            // 禁用缩放
            setScaleEnabled(false)           // 禁止缩放
            setDoubleTapToZoomEnabled(false) // 禁止双击缩放

            // X轴设置
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                // With range 0 to 4 and five forced labels, labels fall exactly at 0, 1, 2, 3 and
                // 4; the index formatter maps each value to that array position, so x = 2 shows
                // "20".
                axisMinimum = 0f
                axisMaximum = 4.0f
                setLabelCount(5, true) // 根据需要设置标签数量
                valueFormatter = IndexAxisValueFormatter(arrayOf("00", "10", "20","30","40")) // 根据需要设置标签
                setDrawGridLines(true)
                gridLineWidth = 1f

                // Throws if AppContextHolder has no context yet, so its initialisation must run
                // before this view is created.
                axisLineColor = (AppContextHolder.context ?: throw IllegalStateException("call init first"))
                    .resources.getColor(R.color.home_chart_line_common_color, null)
                gridColor = (AppContextHolder.context ?: throw IllegalStateException("call init first"))
                    .resources.getColor(R.color.home_chart_line_common_color, null)
            }

            // Y轴设置
            axisRight.isEnabled = false
            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(true)
                gridLineWidth = 1f

                gridColor = (AppContextHolder.context ?: throw IllegalStateException("call init first"))
                    .resources.getColor(R.color.home_chart_line_common_color, null)

                setDrawZeroLine(true)
                // Fixed range 40 to 140 with six forced labels gives steps of 20: 40, 60, 80, 100,
                // 120, 140.
                axisMaximum = 140f
                axisMinimum = 40f
                setLabelCount(6, true)
            }

            // 关闭图例
            legend.isEnabled = false
            // Redraws with the new styling even before any entries arrive.
            invalidate()
        }

        binding!!.apply {
            // Closes the whole host activity rather than popping the fragment.
            backButton.setOnClickListener {
                requireActivity().finish()
            }
        }

        // The status-bar spacer, and the chart, shares, time and state texts of the handed-over pulse
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, PulseResultUpdater(this, 0)::invoke)
        viewModel.pulseData.observe(viewLifecycleOwner, PulseResultUpdater(this, 1)::invoke)

        // Each emission rewrites every field, so a null value resets the screen to the scan
        // prompt.
        viewModel.indexData.observe(viewLifecycleOwner) { data ->
            binding?.apply {
                // pulse1 fills both the result value and the index value; pulse2 fills the
                // summary; a missing value shows the scan prompt.
                pulseResultPulseValue.text = data?.pulse1?: "PLEASE SCAN"
                pulseSummary.text = data?.pulse2?: "PLEASE SCAN"
                indexPulseValue.text = data?.pulse1?: "PLEASE SCAN"
                // Range and status text come from pulse1 as a number: unparsable or missing gives
                // the prompt, 60 to 100 inclusive is normal, above 100 is fast and below 60 slow;
                // for example "72" is normal, "100.5" fast and "59.9" slow.
                if (data?.pulse1?.toFloatOrNull()==null){
                    indexPulseRangeValue.text = "PLEASE SCAN"
                    indexPulseStatusValue.text = "PLEASE SCAN"
                }else if (data.pulse1?.toFloat()!! in 60f..100f){
                    indexPulseRangeValue.text = PulseStatus.NORMAL.desc
                    indexPulseStatusValue.text = PulseStatus.NORMAL.desc
                }else if (data.pulse1?.toFloat()!! > 100f){
                    indexPulseRangeValue.text = PulseStatus.FAST.desc
                    indexPulseStatusValue.text = PulseStatus.FAST.desc
                }else{
                    indexPulseRangeValue.text = PulseStatus.SLOW.desc
                    indexPulseStatusValue.text = PulseStatus.SLOW.desc
                }

                // Colors and the state label follow the numeric pulseState, not pulse1, so the
                // status text and its color are picked independently: 0 normal, 1 fast, 2 slow,
                // anything else or null the prompt.
                when(data?.pulseState){
                    0 -> {
                        pulseResultPulseStateValue.text = PulseStatus.NORMAL.desc
                        // Normal and unknown states use the regular value color; fast and slow use
                        // the warning color.
                        pulseResultPulseStateValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_color))
                        indexPulseStatusValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_color))
                        indexPulseRangeValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_color))
                    }
                    1->{
                        pulseResultPulseStateValue.text = PulseStatus.FAST.desc
                        pulseResultPulseStateValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_warning))
                        indexPulseStatusValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_warning))
                        indexPulseRangeValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_warning))
                    }
                    2->{
                        pulseResultPulseStateValue.text = PulseStatus.SLOW.desc
                        pulseResultPulseStateValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_warning))
                        indexPulseStatusValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_warning))
                        indexPulseRangeValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_warning))
                    }
                    else->{
                        // Covers null data too, since data?.pulseState is then null.
                        pulseResultPulseStateValue.text = "PLEASE SCAN"
                        pulseResultPulseStateValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_color))
                        indexPulseStatusValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_color))
                        indexPulseRangeValue.setTextColor(requireContext().getColor(R.color.home_pulse_report_value_color))
                    }
                }
            }
        }
    }
}
