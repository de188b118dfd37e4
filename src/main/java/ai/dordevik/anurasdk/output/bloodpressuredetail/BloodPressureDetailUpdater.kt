/*
 * Applies data handed to the blood pressure detail fragment to its views, and the type given at
 * construction picks the branch. Type 0 resizes a spacer. Type 1 takes a list of records and
 * redraws the trend chart, the summary figures, the analysis text and the recent history list. Any
 * other type fills in the latest reading's figures and status. Each branch casts data to the one
 * kind it accepts. Each branch reads the fragment's binding with !!, so it must only run while the
 * fragment's view exists.
 */
package ai.dordevik.anurasdk.output.bloodpressuredetail

import ai.dordevik.anurasdk.output.model.BloodPressureItem
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import android.graphics.Color
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.feature.bloodpressure.detail.ui.fragment.BloodPressureDetailFragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 血压详情页面数据刷新器
 */
class BloodPressureDetailUpdater(
    val fragment: BloodPressureDetailFragment,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                // Apply the new height
                data as Int
                // The cast above smart-casts data to Int, so a non-Int value throws
                // ClassCastException. binding!! throws NullPointerException once the view is gone.
                val binding = fragment.binding!!
                // Assigning layoutParams back, rather than only changing the height field, makes
                // the view request a new layout with the new height.
                binding.spaceView.layoutParams = binding.spaceView.layoutParams.apply { height = data }
            }
            1 -> {
                // Blood Pressure List
                val list = data as List<BloodPressure>
                // An empty list leaves every view as it was. The steps below read dataList[0] and
                // the first record, so they need at least one entry.
                if (list.isEmpty()) return
                
                val binding = fragment.binding!!
                val lineData = LineData()
                val highLineValues: ArrayList<Entry> = ArrayList()
                val lowLineValues: ArrayList<Entry> = ArrayList()
                
                // This shifts the points so the last record lands at x = 7. With 3 records, index
                // is 4 and the points sit at x 5, 6 and 7, the label slots that follow the four
                // filler days.
                val index = 7 - list.size
                for ((i, bloodPressure) in list.withIndex()) {
                    // 1.toFloat() binds before the additions, so i + index + 1 becomes a Float.
                    // sys goes to the upper set and dia to the lower one.
                    highLineValues.add(Entry(i + index + 1.toFloat(), bloodPressure.sys.toFloat()))
                    lowLineValues.add(Entry(i + index + 1.toFloat(), bloodPressure.dia.toFloat()))
                }
                
                val highLineSet = LineDataSet(highLineValues, "Line DataSet")
                // With a transparent, zero-width line, only the 5-unit solid circles show. Values
                // are not drawn, and only the vertical highlight line appears, in the common chart
                // colour.
                highLineSet.color = AppContextHolder.getContext()
                    .resources.getColor(R.color.color_transparent, null)
                highLineSet.lineWidth = 0f
                highLineSet.setCircleColor(
                    AppContextHolder.getContext().resources
                        .getColor(R.color.home_bottom_sheet_blood_pressure_color_normal, null)
                )
                highLineSet.circleRadius = 5f
                highLineSet.setDrawCircleHole(false)
                highLineSet.fillColor = Color.rgb(240, 238, 70)
                highLineSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                highLineSet.setDrawValues(false)
                highLineSet.valueTextSize = 10f
                highLineSet.valueTextColor = Color.rgb(240, 238, 70)
                highLineSet.setDrawHorizontalHighlightIndicator(false)
                highLineSet.highlightLineWidth = 1.0f
                highLineSet.highLightColor = AppContextHolder.getContext()
                    .resources.getColor(R.color.home_chart_line_common_color, null)
                
                // Set up like the systolic set, but its circles use the high_3 colour for the
                // diastolic points.
                val lowLineSet = LineDataSet(lowLineValues, "Line DataSet")
                lowLineSet.color = AppContextHolder.getContext()
                    .resources.getColor(R.color.color_transparent, null)
                lowLineSet.lineWidth = 0f
                lowLineSet.setCircleColor(
                    AppContextHolder.getContext().resources
                        .getColor(R.color.home_bottom_sheet_blood_pressure_color_high_3, null)
                )
                lowLineSet.setDrawCircleHole(false)
                lowLineSet.circleRadius = 5f
                lowLineSet.fillColor = Color.rgb(240, 238, 70)
                lowLineSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                lowLineSet.setDrawValues(false)
                lowLineSet.valueTextSize = 10f
                lowLineSet.valueTextColor = Color.rgb(240, 238, 70)
                lowLineSet.setDrawHorizontalHighlightIndicator(false)
                lowLineSet.highlightLineWidth = 1.0f
                lowLineSet.highLightColor = AppContextHolder.getContext()
                    .resources.getColor(R.color.home_chart_line_common_color, null)
                
                lineData.addDataSet(highLineSet)
                lineData.addDataSet(lowLineSet)
                val chart = binding.bloodPressureTrendChart
                
                val xAxis = chart.xAxis
                val valueFormatter = IndexAxisValueFormatter()
                // Creation times in list order. The first one counts as the oldest, because the
                // filler days are counted back from it.
                val dataList: ArrayList<Long> = ArrayList(list.map { it.createTime })
                
                val xAxisList = ArrayList<String>()
                // Labels run as one blank slot 0, then d filler days, one label per record, and
                // today last. That makes 1 + d + size + 1 = 9 labels for one to seven records, so
                // today always sits at index 8.
                val d = 7 - dataList.size
                xAxisList.add("")
                val startTime = dataList[0]

                // Fill the missing leading days before the first record
                for (v in 1..d) {
                    // The offset d - v + 1 runs from d down to 1, so filler labels go oldest
                    // first. d is at most 6, so 86,400,000 ms times the offset stays within Int
                    // range. The "dd" text parsed to Int drops a leading zero, so "05" becomes 5,
                    // and the month number 1 to 12 is passed to getMonthName.
                    xAxisList.add("${SimpleDateFormat("dd", Locale.getDefault())
                        .format(Date(startTime - 24 * 60 * 60 * 1000 * (d - v + 1))).toInt()} " +
                            fragment.getMonthName(
                                SimpleDateFormat("MM", Locale.getDefault())
                                    .format(Date(startTime - 24 * 60 * 60 * 1000 * (d - v + 1))).toInt()
                            )
                    )
                }
                
                // One label per record in the same order as the points, so each point's x value
                // indexes its own date.
                for (v in dataList) {
                    xAxisList.add(
                        "${SimpleDateFormat("dd", Locale.getDefault())
                            .format(Date(v)).toInt()} ${fragment.getMonthName(
                            SimpleDateFormat("MM", Locale.getDefault())
                                .format(Date(v)).toInt()
                        )}"
                    )
                }
                
                // Today's date fills the last slot, one place past the final point at x = 7.
                xAxisList.add(
                    "${SimpleDateFormat("dd", Locale.getDefault())
                        .format(Date(System.currentTimeMillis())).toInt()} ${fragment
                        .getMonthName(
                            SimpleDateFormat("MM", Locale.getDefault())
                                .format(Date(System.currentTimeMillis())).toInt()
                        )}"
                )
                valueFormatter.values = xAxisList.toTypedArray()
                xAxis.valueFormatter = valueFormatter
                chart.data = lineData
                // A default highlight is placed at x 0 of the first set only when nothing is
                // highlighted yet, whether the array is null or empty, so an existing selection
                // survives a refresh.
                if (chart.highlighted != null) {
                    if (chart.highlighted.size == 0) {
                        chart.highlightValue(0f, 0)
                    }
                } else {
                    chart.highlightValue(0f, 0)
                }
                chart.invalidate()
                
                binding.bloodPressureView.setBloodPressureList(list)
                
                var maxSys: Int
                var maxDia: Int
                var minSys: Int
                var minDia: Int
                
                if (list.isNotEmpty()) {
                    // A linear scan for the highest sys, seeded with the first record. The same
                    // scan for dia follows.
                    var tempMaxVar1: Int = list.iterator().next().sys
                    for (element in list) {
                        val sys = element.sys
                        if (tempMaxVar1 < sys) {
                            tempMaxVar1 = sys
                        }
                    }
                    maxSys = tempMaxVar1
                    
                    var tempMaxVar2: Int = list.iterator().next().dia
                    for (element in list) {
                        val dia = element.dia
                        if (tempMaxVar2 < dia) {
                            tempMaxVar2 = dia
                        }
                    }
                    maxDia = tempMaxVar2
                    
                    // The min values are the last record's sys and dia, not the result of a scan
                    // for the lowest. They also decide the analysis text below.
                    minSys = (list.map { it.sys }).last()
                    
                    minDia = (list.map { it.dia }).last()
                    
                    binding.minDiaText.text = minDia.toString()
                    binding.maxDiaText.text = maxDia.toString()
                    binding.minSysText.text = minSys.toString()
                    binding.maxSysText.text = maxSys.toString()
                    
                    // The ranges are inclusive: 120/80 reads as normal and 85/55 as low. 135/80
                    // and 85/65 both fall through to high, because the low rule needs both values
                    // below their floors. A null appContext throws IllegalStateException.
                    if (minSys in 90..130 && minDia in 60..85) {
                        val context = AppContextHolder.appContext
                            ?: throw IllegalStateException("call init first")
                        binding.analysisContentText.text = context.resources
                            .getString(R.string.home_blood_pressure_detail_analysis_content_normal)
                    } else if (minSys < 90 && minDia < 60) {
                        val context = AppContextHolder.appContext
                            ?: throw IllegalStateException("call init first")
                        binding.analysisContentText.text = context.resources
                            .getString(R.string.home_blood_pressure_detail_analysis_content_low)
                    } else {
                        val context = AppContextHolder.appContext
                            ?: throw IllegalStateException("call init first")
                        binding.analysisContentText.text = context.resources
                            .getString(R.string.home_blood_pressure_detail_analysis_content_high)
                    }
                }
                
                // Takes the last two records, newest first, for the history adapter. For example,
                // [a, b, c] gives [c, b] and [a] gives [a].
                val bloodPressureList: List<BloodPressure> = if (list.size >= 2) {
                    list.reversed().subList(0, 2)
                } else {
                    list.reversed().subList(0, list.size)
                }
                
                if (bloodPressureList.isNotEmpty()) {
                    fragment.historyAdapter.setItems(
                        bloodPressureList.map { BloodPressureItem(it) }
                    )
                }
            }
            else -> {
                // Blood Pressure Data
                data as BloodPressure?
                if (data == null) return
                
                // A null value has already returned, and a value that is not a BloodPressure fails
                // the cast above.
                val binding = fragment.binding!!
                binding.sysText.text = data.sys.toString()
                binding.diaText.text = data.dia.toString()
                // Uses the same inclusive ranges as the analysis text: 130/85 counts as normal and
                // 131/85 as abnormal, which picks the status colour.
                val isNormal = (data.sys in 90..130) && (data.dia in 60..85)
                binding.statusText.setTextColor(
                    if (isNormal) {
                        val context = AppContextHolder.appContext
                            ?: throw IllegalStateException("call init first")
                        context.resources
                            .getColor(R.color.home_bottom_sheet_blood_pressure_color_normal, null)
                    } else {
                        val context = AppContextHolder.appContext
                            ?: throw IllegalStateException("call init first")
                        context.resources
                            .getColor(R.color.home_bottom_sheet_blood_pressure_color_abnormal, null)
                    }
                )
                // The status text is shown as stored in the record. Only its colour comes from the
                // range check above.
                binding.statusText.text = data.status
            }
        }
    }
}
