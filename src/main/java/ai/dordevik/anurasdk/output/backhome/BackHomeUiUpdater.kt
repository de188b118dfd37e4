/*
 * Pushes data into a BackHomeFragment's views as a one-argument callback, where a fixed index
 * picks the kind of update and the type the untyped argument is cast to. Index 0 resizes the pulse
 * chart container, 1 draws the pulse history chart or its empty state, 2 shows the latest pulse
 * with a rate band label, 3 draws the blood pressure chart or its empty state, and any other index
 * shows the latest blood pressure reading. Every branch reads the fragment's binding with a
 * non-null assertion, so it must run while that binding is set. Lookups through
 * AppContextHolder.context throw IllegalStateException when that context is null.
 */
package ai.dordevik.anurasdk.output.backhome

import ai.dordevik.anurasdk.output.camera2.AppContextHolder

import android.graphics.Color
import android.view.View

import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackHomeFragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

/**
 * index is fixed at construction, so each instance does one kind of update, and invoke must be
 * given the type that branch casts to or a cast exception is thrown.
 */
class BackHomeUiUpdater(private val fragment: BackHomeFragment, private val index: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // The cast throws when p1 is null or not an Int; the value is written into the
                // existing layout params object.
                val height = p1 as Int
                // !! throws NullPointerException when binding is null, so this update needs the
                // fragment's view binding to be present.
                val binding = fragment.binding!!
                binding.pulseChartLayout.layoutParams.height = height
            }

            1 -> {
                // The cast to List<Pulse> is unchecked for elements, so a wrong element type only
                // fails when pulse fields are read in the loop below.
                val pulses = (p1 as List<Pulse>)
                val binding = fragment.binding!!
                
                // An empty list switches to the no-data layout and start image instead of building
                // a chart.
                if (pulses.isNotEmpty()) {
                    var y: LineDataSet

                    var y2: LineDataSet

                    val lineData: LineData = LineData()

                    val y1s: ArrayList<Entry> = ArrayList<Entry>()

                    val y2s: ArrayList<Entry> = ArrayList<Entry>()

                    // Shift the points to the end of a seven-slot axis
                    var idx = 7 - pulses.size
                    // Example: three pulses give idx 4, so their x values are 5, 6 and 7, the last
                    // three of slots 1 to 7; more than seven items make idx negative and put the
                    // first points below x 1.
                    for ((i, pulse) in pulses.withIndex()) {
                        y1s.add(Entry((idx + i).toFloat() + 1F, pulse.pulse.toFloat()))


                        // HRV points use the plain list index as x, starting at 0, without the
                        // shift applied to the pulse points.
                        y2s.add(Entry((i).toFloat(), pulse.hrv.toFloat()))

                    }

                    y = LineDataSet(y1s, "Line DataSet")
                    // A transparent line colour with zero width leaves only the circles visible,
                    // so the pulse series shows as separate dots.
                    y.color = AppContextHolder.appContext().resources.getColor(R.color.color_transparent, null)

                    y.lineWidth = 0f
                    y.setCircleColor(AppContextHolder.appContext().resources.getColor(R.color.pulse_state_normal, null))
                    y.circleRadius = 5f
                    y.setDrawCircleHole(false)
                    y.setFillColor(Color.rgb(240, 238, 70))
                    y.mode = LineDataSet.Mode.CUBIC_BEZIER
                    y.setDrawValues(false)
                    y.valueTextSize = 10f
                    y.valueTextColor = Color.rgb(240, 238, 70)
                    y.setDrawHorizontalHighlightIndicator(false)
                    y.highlightLineWidth = 0F
                    y.highLightColor = AppContextHolder.appContext().resources.getColor(R.color.home_chart_line_common_color, null)

                    y2 = LineDataSet(y2s, "Line DataSet")
                    y2.color = AppContextHolder.appContext().resources.getColor(R.color.pulse_chart_line_color, null)
                    y2.lineWidth = 1f
                    y2.setCircleColor(AppContextHolder.appContext().resources.getColor(R.color.pulse_blue, null))
                    y2.setDrawCircleHole(false)
                    y2.circleRadius = 5f
                    y2.setFillColor(Color.rgb(240, 238, 70))
                    y2.mode = LineDataSet.Mode.CUBIC_BEZIER
                    y2.setDrawValues(false)
                    y2.valueTextSize = 10f
                    y2.valueTextColor = Color.rgb(240, 238, 70)
                    y2.setDrawHorizontalHighlightIndicator(false)
                    y2.highlightLineWidth = 20F
                    y2.highLightColor = AppContextHolder.appContext().resources.getColor(R.color.pulse_chart_select, null)

                    // Only the pulse data set goes into the chart data, which makes it data set
                    // index 0 for the default highlight below.
                    lineData.addDataSet(y)

                    val pulseChart = binding.pulseChart

                    // Labels come from the records' creation times in list order; the formatter
                    // maps an axis value to the label at that integer position and gives an empty
                    // label outside the array.
                    pulseChart.xAxis.valueFormatter = IndexAxisValueFormatter().apply {
                        values = BackHomeFragment.getDateLabels(pulses.map { it.createTime })
                    }
                    pulseChart.data = lineData

                    // The default highlight at x 0 on data set 0 is set only when nothing is
                    // selected yet, so a selection already on the chart survives a data refresh.
                    if (pulseChart.highlighted == null || pulseChart.highlighted.isEmpty()) {
                        pulseChart.highlightValue(0F, 0)
                    }

                    pulseChart.invalidate() // 그래프 refresh


                    binding.pulseNoDataLayout.visibility = View.GONE
                    binding.pulseDataLayout.visibility = View.VISIBLE

                } else {
                    binding.pulseDataLayout.visibility = View.GONE
                    binding.pulseNoDataLayout.visibility = View.VISIBLE

                    // Glide loads the start-measure drawable into the placeholder image, with the
                    // request tied to the fragment's lifecycle.
                    Glide.with(fragment)
                        .load(R.drawable.ic_home_pulse_start_measure)
                        .into(binding.pulseStartImage)
                }
            }

            2 -> {
                val pulse = p1 as Pulse
                val binding = fragment.binding!!
                binding.pulseValueText.text = pulse.pulse.toString()
                // Bands are inclusive: 39 maps to slow_3, 40 to slow_2, 60 and 100 to normal, 101
                // to fast_1, 121 to fast_2 and 141 upward to fast_3.
                binding.pulseStateText.text = when (pulse.pulse) {
                    in IntRange(Int.MIN_VALUE, 39) -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_slow_3)
                    }

                    in IntRange(40, 49) -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_slow_2)
                    }

                    in IntRange(50, 59) -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_slow_1)
                    }

                    in IntRange(60, 100) -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_normal)
                    }

                    in IntRange(101, 120) -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_fast_1)
                    }

                    in IntRange(121, 140) -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_fast_2)
                    }

                    in IntRange(141, Int.MAX_VALUE) -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_fast_3)
                    }

                    else -> {
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_result_heart_data_state_slow_3)
                    }
                }
            }

            3 -> {
                // Same unchecked list cast as the pulse branch; an empty list hides the chart and
                // shows the empty view.
                val dataList = (p1 as List<BloodPressure>)
                val binding = fragment.binding!!
                if (dataList.isNotEmpty()) {
                    var sys: LineDataSet
                    var dia: LineDataSet

                    val lineData: LineData = LineData()

                    val y1s: ArrayList<Entry> = ArrayList<Entry>()

                    val y2s: ArrayList<Entry> = ArrayList<Entry>()

                    // Shift the points to the end of a seven-slot axis
                    var idx = 7 - dataList.size
                    // Systolic and diastolic points share the same shifted x, e.g. two readings
                    // give idx 5 and x values 6 and 7, so each reading's pair sits in one column.
                    for ((i, x) in dataList.withIndex()) {
                        y1s.add(Entry(idx + i.toFloat() + 1, x.sys.toFloat()))


                        y2s.add(Entry(idx + i.toFloat() + 1, x.dia.toFloat()))

                    }

                    sys = LineDataSet(y1s, "Line DataSet")
                    // The two series hide their connecting line and differ only in circle colour,
                    // so each reading shows as two dots at the same x.
                    sys.color = AppContextHolder.appContext().resources.getColor(R.color.color_transparent, null)

                    sys.lineWidth = 0f
                    sys.setCircleColor(AppContextHolder.appContext().resources.getColor(R.color.home_bottom_sheet_blood_pressure_color_normal, null))
                    sys.circleRadius = 5f
                    sys.setDrawCircleHole(false)
                    sys.setFillColor(Color.rgb(240, 238, 70))
                    sys.mode = LineDataSet.Mode.CUBIC_BEZIER
                    sys.setDrawValues(false)
                    sys.valueTextSize = 10f
                    sys.valueTextColor = Color.rgb(240, 238, 70)
                    sys.setDrawHorizontalHighlightIndicator(false)
                    sys.highlightLineWidth = 0F
                    sys.highLightColor = AppContextHolder.appContext().resources.getColor(R.color.home_chart_line_common_color, null)

                    dia = LineDataSet(y2s, "Line DataSet")
                    dia.color = AppContextHolder.appContext().resources.getColor(R.color.color_transparent, null)
                    dia.lineWidth = 0f
                    dia.setCircleColor(AppContextHolder.appContext().resources.getColor(R.color.home_bottom_sheet_blood_pressure_color_high_3, null))
                    dia.setDrawCircleHole(false)
                    dia.circleRadius = 5f
                    dia.setFillColor(Color.rgb(240, 238, 70))
                    dia.mode = LineDataSet.Mode.CUBIC_BEZIER
                    dia.setDrawValues(false)
                    dia.valueTextSize = 10f
                    dia.valueTextColor = Color.rgb(240, 238, 70)
                    dia.setDrawHorizontalHighlightIndicator(false)
                    dia.highlightLineWidth = 0F
                    dia.highLightColor = AppContextHolder.appContext().resources.getColor(R.color.home_chart_line_common_color, null)

                    // Systolic is added first, making it data set index 0, which the default
                    // highlight below targets.
                    lineData.addDataSet(sys)
                    lineData.addDataSet(dia)

                    val pulseChart = binding.bloodPressureChart

                    pulseChart.xAxis.valueFormatter = IndexAxisValueFormatter().apply {
                        values = BackHomeFragment.getDateLabels(dataList.map { it.createTime })
                    }
                    pulseChart.data = lineData

                    if (pulseChart.highlighted == null || pulseChart.highlighted.isEmpty()) {
                        pulseChart.highlightValue(0F, 0)
                    }

                    pulseChart.invalidate() // 그래프 refresh


                    // The data branch also shows the icon and data container and sets the state
                    // text colour; the empty branch changes only the chart and the empty view,
                    // leaving these others as they were.
                    binding.bloodPressureIcon.visibility = View.VISIBLE
                    binding.bloodPressureEmptyView.visibility = View.GONE
                    binding.bloodPressureChart.visibility = View.VISIBLE
                    binding.bloodPressureDataContainer.visibility = View.VISIBLE
                    binding.bloodPressureStateText.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(R.color.blood_pressure_state, null))
                } else {
                    binding.bloodPressureChart.visibility = View.GONE
                    binding.bloodPressureEmptyView.visibility = View.VISIBLE
                }
            }

            else -> {
                // Any index other than 0 to 3 lands here and expects a single BloodPressure.
                val bloodPressure = p1 as BloodPressure
                val binding = fragment.binding!!
                binding.sysText.text = bloodPressure.sys.toString()
                binding.diaText.text = bloodPressure.dia.toString()
                // Both bounds are inclusive and both must hold: 120/80 is normal, while 131/80 or
                // 120/86 picks the abnormal colour.
                val isProbablyNormal = bloodPressure.sys in 90..130 && bloodPressure.dia in 60..85
                val color = if (isProbablyNormal) {
                    (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(
                        R.color.home_bottom_sheet_blood_pressure_color_normal,
                        null
                    )
                } else {
                    (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(
                        R.color.home_bottom_sheet_blood_pressure_color_abnormal,
                        null
                    )
                }
                binding.bloodPressureStateText.setTextColor(color)
                // The status text comes from the record itself; the range check above only chooses
                // its colour.
                binding.bloodPressureStateText.text = bloodPressure.status
            }
        }

    }
}
