/*
 * Pushes observed values into the back-camera home fragment's views, with an integer code fixed at
 * construction deciding how the untyped value is cast and shown. The codes cover a spacer height,
 * a pulse history chart, the latest pulse with a heart-rate band text, a blood-pressure history
 * chart and, for any other code, the latest blood-pressure reading. Being a (Any?) -> Unit
 * function, each instance can be handed to any callback of that shape. Every branch reads the
 * fragment's binding with !!, so it may run only while the view binding exists. Resource lookups
 * need AppContextHolder to be initialised first.
 */
package ai.dordevik.anurasdk.output.backhome

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackCameraHomeFragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

/**
 * One instance handles exactly one kind of value, because kind never changes after construction.
 */
class HomeUiUpdater(
    private val fragment: BackCameraHomeFragment,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The value's runtime type must match the kind: Int for 0, List<Pulse> for 1, Pulse for 2,
     * List<BloodPressure> for 3, and BloodPressure otherwise. A wrong type fails at the cast or,
     * for the lists, when an element is first read.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val height = value as Int
                // Setting the height on the existing layout params does not lay the view out
                // again, so requestLayout must follow.
                fragment.binding!!.spacerView.layoutParams.height = height
                fragment.binding!!.spacerView.requestLayout()
            }

            1 -> {
                val pulses = value as List<Pulse>
                if (!pulses.isEmpty()) {
                    val lineData: LineData = LineData()
                    val d1: MutableList<Entry> = ArrayList()
                    val d2: MutableList<Entry> = ArrayList()
                    // This offset right-aligns the pulse points on an x range that ends at 7. With
                    // 3 pulses, otherTrash is 4, so the points land at x = 5, 6 and 7. More than 7
                    // readings make it negative, and the early points fall below 1.
                    val otherTrash = 7 - pulses.size
                    for (index in pulses.indices) {
                        d1.add(Entry((otherTrash + index + 1).toFloat(), pulses.get(index).pulse.toFloat()))
                        // The HRV points use the bare index (0, 1, 2, …) with no offset.
                        d2.add(Entry(index.toFloat(), pulses.get(index).hrv.toFloat()))
                    }
                    val e1 = LineDataSet(d1, "Line DataSet")
                    // Colours are read from resources on every update. The transparent, zero-width
                    // line leaves only the circles of this series visible.
                    e1.color = AppContextHolder.requireContext().resources.getColor(R.color.color_transparent, null)
                    e1.lineWidth = 0f
                    e1.setCircleColor(AppContextHolder.requireContext().resources.getColor(R.color.pulse_state_normal, null))
                    e1.circleRadius = 5f
                    e1.setDrawCircleHole(false)
                    e1.fillColor = Color.rgb(240, 238, 70)
                    e1.mode = LineDataSet.Mode.CUBIC_BEZIER
                    e1.setDrawValues(false)
                    e1.valueTextSize = 10f
                    e1.valueTextColor = Color.rgb(240, 238, 70)
                    e1.setDrawHorizontalHighlightIndicator(false)
                    e1.highlightLineWidth = 0f
                    e1.highLightColor = AppContextHolder.requireContext().resources.getColor(R.color.home_chart_line_common_color, null)
                    val e2 = LineDataSet(d2, "Line DataSet")
                    e2.color = AppContextHolder.requireContext().resources.getColor(R.color.pulse_chart_line_color, null)
                    e2.lineWidth = 1f
                    e2.setCircleColor(AppContextHolder.requireContext().resources.getColor(R.color.pulse_blue, null))
                    e2.setDrawCircleHole(false)
                    e2.circleRadius = 5f
                    e2.fillColor = Color.rgb(240, 238, 70)
                    e2.mode = LineDataSet.Mode.CUBIC_BEZIER
                    e2.setDrawValues(false)
                    e2.valueTextSize = 10f
                    e2.valueTextColor = Color.rgb(240, 238, 70)
                    e2.setDrawHorizontalHighlightIndicator(false)
                    e2.highlightLineWidth = 20f
                    e2.highLightColor = AppContextHolder.requireContext().resources.getColor(R.color.pulse_chart_select, null)
                    lineData.addDataSet(e1)
                    val chart = fragment.binding!!.pulseChart as LineChart
                    val aaAxisBase: AxisBase = chart.xAxis
                    val formatter = IndexAxisValueFormatter()
                    // One creation time is collected per reading, in list order.
                    // IndexAxisValueFormatter labels an x value by rounding it to an index into
                    // the resulting label list, and shows an empty label when that index falls
                    // outside the list.
                    val d3: MutableList<Long> = ArrayList(pulses.size)
                    for (pulse in pulses) {
                        d3.add(pulse.createTime)
                    }
                    formatter.setValues(BackCameraHomeFragment.getDateLabels(d3))
                    aaAxisBase.valueFormatter = formatter
                    chart.setData(lineData)
                    // An existing highlight is kept across updates. Only when nothing is
                    // highlighted does the chart select x = 0 in the first dataset, which gives an
                    // initial selection.
                    if (chart.highlighted != null && chart.highlighted.size != 0) {
                    } else {
                        chart.highlightValue(0f, 0)
                    }
                    chart.invalidate()
                    (fragment.binding!!.pulseEmptyLayout as ConstraintLayout).visibility = ConstraintLayout.GONE
                    (fragment.binding!!.pulseDataLayout as ConstraintLayout).visibility = ConstraintLayout.VISIBLE
                } else {
                    (fragment.binding!!.pulseDataLayout as ConstraintLayout).visibility = ConstraintLayout.GONE
                    (fragment.binding!!.pulseEmptyLayout as ConstraintLayout).visibility = ConstraintLayout.VISIBLE
                    // With no readings, the data layout is hidden, the empty layout is shown, and
                    // Glide loads the start-measure drawable into its image under the fragment's
                    // lifecycle.
                    com.bumptech.glide.Glide.with(fragment)
                        .asDrawable()
                        .load(R.drawable.ic_home_pulse_start_measure)
                        .into(fragment.binding!!.pulseStartMeasureImage as ImageView)
                }
            }

            2 -> {
                val pulse1 = value as Pulse
                (fragment.binding!!.pulseValueText as TextView).setText(pulse1.pulse.toString() + "")
                val pulseStateText = fragment.binding!!.pulseStateText as TextView
                val heartDataState: Int
                // This buckets beats per minute into a band from -3 to 3 around the 60..100 range,
                // which maps to 0. For example, 55 falls in 50..<60 and gives -1, and 130 falls in
                // 121..<141 and gives 2. Negative values reach the final else and are treated as
                // -3.
                heartDataState = if (pulse1.pulse in 0..<40) {
                    -3
                } else if (pulse1.pulse in 40..<50) {
                    -2
                } else if (pulse1.pulse in 50..<60) {
                    -1
                } else if (pulse1.pulse in 60..<101) {
                    0
                } else if (pulse1.pulse in 101..<121) {
                    1
                } else if (pulse1.pulse in 121..<141) {
                    2
                } else if (pulse1.pulse in 141..Int.MAX_VALUE) {
                    3
                } else {
                    -3
                }
                // Each band picks one string resource, and an unexpected band reuses the slowest
                // string. A null AppContextHolder.context throws IllegalStateException here rather
                // than later.
                val msg = when (heartDataState)  {
                    -3 -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_slow_3)

                    }
                    -2 -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_slow_2)

                    }

                    -1 -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_slow_1)
                    }
                    0 -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_normal)
                    }
                    1 -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_fast_1)

                    }
                    2 -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_fast_2)
                    }
                    3 -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_fast_3)
                    }
                    else -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_slow_3)
                    }
                }
                pulseStateText.text = msg

            }

            3 -> {
                val pressures = value as List<BloodPressure>
                if (!pressures.isEmpty()) {
                    val lineData: LineData = LineData()
                    val d2: MutableList<Entry> = ArrayList()
                    val d1: MutableList<Entry> = ArrayList()
                    // Both blood-pressure series share the same right-aligned x positions, so each
                    // reading's systolic and diastolic points sit at the same x. With 2 readings,
                    // otherTrash is 5 and the points land at x = 6 and 7.
                    val otherTrash = 7 - pressures.size

                    for (index in pressures.indices) {
                        // Writing 1.toFloat() makes the sum a Float directly. The result equals
                        // the (otherTrash + index + 1).toFloat() used for the diastolic point.
                        d1.add(Entry((otherTrash + index + 1.toFloat()), pressures.get(index).sys.toFloat()))
                        d2.add(Entry(((otherTrash + index + 1).toFloat()), pressures.get(index).dia.toFloat()))
                    }
                    val d12 = LineDataSet(d1, "Line DataSet")
                    // As with the diastolic series, the line is transparent with zero width, so
                    // only the circles show. The circle colour tells the series apart: the normal
                    // colour for systolic and high_3 for diastolic.
                    d12.color = AppContextHolder.requireContext().resources.getColor(R.color.color_transparent, null)
                    d12.lineWidth = 0f
                    d12.setCircleColor(
                        AppContextHolder.requireContext().resources.getColor(R.color.home_bottom_sheet_blood_pressure_color_normal, null)
                    )
                    d12.circleRadius = 5f
                    d12.setDrawCircleHole(false)
                    d12.fillColor = Color.rgb(240, 238, 70)
                    d12.mode = LineDataSet.Mode.CUBIC_BEZIER
                    d12.setDrawValues(false)
                    d12.valueTextSize = 10f
                    d12.valueTextColor = Color.rgb(240, 238, 70)
                    d12.setDrawHorizontalHighlightIndicator(false)
                    d12.highlightLineWidth = 0f
                    d12.highLightColor = AppContextHolder.requireContext().resources.getColor(R.color.home_chart_line_common_color, null)
                    val d22 = LineDataSet(d2, "Line DataSet")
                    d22.color = AppContextHolder.requireContext().resources.getColor(R.color.color_transparent, null)
                    d22.lineWidth = 0f
                    d22.setCircleColor(
                        AppContextHolder.requireContext().resources.getColor(R.color.home_bottom_sheet_blood_pressure_color_high_3, null)
                    )
                    d22.setDrawCircleHole(false)
                    d22.circleRadius = 5f
                    d22.fillColor = Color.rgb(240, 238, 70)
                    d22.mode = LineDataSet.Mode.CUBIC_BEZIER
                    d22.setDrawValues(false)
                    d22.valueTextSize = 10f
                    d22.valueTextColor = Color.rgb(240, 238, 70)
                    d22.setDrawHorizontalHighlightIndicator(false)
                    d22.highlightLineWidth = 0f
                    d22.highLightColor = AppContextHolder.requireContext().resources.getColor(R.color.home_chart_line_common_color, null)
                    lineData.addDataSet(d12)
                    lineData.addDataSet(d22)
                    val chart = fragment.binding!!.bloodPressureChart as LineChart
                    val axisBase: AxisBase = chart.xAxis
                    val formatter = IndexAxisValueFormatter()
                    val d3: MutableList<Long> = ArrayList(pressures.size)
                    for (pressure in pressures) {
                        d3.add(pressure.createTime)
                    }
                    formatter.setValues(BackCameraHomeFragment.getDateLabels(d3))
                    axisBase.valueFormatter = formatter
                    chart.setData(lineData)
                    // This uses the same rule as the pulse chart: a current selection is left
                    // alone, and otherwise x = 0 in the first dataset is highlighted.
                    if (chart.highlighted != null && chart.highlighted.size != 0) {
                    } else {
                        chart.highlightValue(0f, 0)
                    }
                    chart.invalidate()
                    (fragment.binding!!.bloodPressureIcon as ImageView).visibility = ImageView.VISIBLE
                    fragment.binding!!.bloodPressureEmptyView.visibility = View.GONE
                    (fragment.binding!!.bloodPressureChart as LineChart).visibility = LineChart.VISIBLE
                    fragment.binding!!.bloodPressureDataView.visibility = View.VISIBLE
                    // When history exists, the status text colour is reset to the general state
                    // colour. The latest-reading branch sets its own colour, so the shown colour
                    // depends on which update ran last.
                    fragment.binding!!.bloodPressureStatusText.setTextColor(
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(R.color.blood_pressure_state, null)
                    )
                } else {
                    (fragment.binding!!.bloodPressureChart as LineChart).visibility = LineChart.GONE
                    // With no history, only the chart is hidden and the empty view shown. The icon
                    // and data view keep whatever visibility they already had.
                    fragment.binding!!.bloodPressureEmptyView.visibility = View.VISIBLE
                }
            }

            else -> {
                // Any kind other than 0 to 3 is treated as a single BloodPressure reading.
                val pressure1 = value as BloodPressure
                (fragment.binding!!.sysValueText as TextView).setText(pressure1.sys.toString())
                fragment.binding!!.diaValueText.text = pressure1.dia.toString()
                // A reading counts as normal only if both inclusive ranges hold. For example,
                // 120/80 is normal, 135/80 is not because sys exceeds 130, and 120/88 is not
                // because dia exceeds 85. Only the colour depends on this check; the text comes
                // from the record's status.
                val isNormal = ((pressure1.sys in 90..130) && (pressure1.dia in 60..85))
                fragment.binding!!.bloodPressureStatusText.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(if (isNormal) R.color.home_bottom_sheet_blood_pressure_color_normal else R.color.home_bottom_sheet_blood_pressure_color_abnormal, null))
                fragment.binding!!.bloodPressureStatusText.text = pressure1.status
            }
        }
    }
}
