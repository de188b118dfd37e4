/*
 * Fills the pulse result report from a Pulse reading, or resizes a spacer, depending on the mode
 * fixed at construction. For a Pulse, the readings in pulseList become a six-point chart and
 * percentages for the slow, normal and fast bands. The overall pulse value is then sorted into one
 * of seven levels, and that level picks the background, texts and range label. Every colour,
 * string and drawable is looked up through the application context from AppContextHolder, so that
 * holder must be initialised before any call. The fragment's binding must also exist, since a null
 * binding fails at once.
 */
package ai.dordevik.anurasdk.output.pulsereport

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.feature.pulse.back.report.ui.fragment.PulseResultReportFragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Application context kept by [AppContextHolder]; fails until it has been initialised. */
private fun appContext(): Context =
    AppContextHolder.context ?: throw IllegalStateException("call init first")

/**
 * Resolves a colour resource ID with no theme; this throws IllegalStateException while
 * AppContextHolder has no context.
 */
private val Int.color: Int
    get() = appContext().resources.getColor(this, null)

/**
 * Resolves a string resource ID through the same application context, with the same failure before
 * initialisation.
 */
private val Int.string: String
    get() = appContext().resources.getString(this)

// Mode 0 applies an Int height to the spacer; any other mode fills the report from a Pulse.
class PulseResultUpdater(val fragment: PulseResultReportFragment, val mode: Int) : Function1<Any?, Unit> {
    // The non-null assertion throws NullPointerException if the fragment's view binding has
    // already been cleared.
    private val binding get() = fragment.binding!!

    // The argument's type depends on mode: mode 0 needs a non-null Int, and other modes take a
    // Pulse or null. A mismatched type throws ClassCastException, and a null Pulse leaves the view
    // untouched.
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val height = p1 as Int
                // The params are read, changed and then assigned back, because assigning them is
                // what makes the view request a new layout.
                val layoutParams = binding.space.layoutParams
                layoutParams.height = height
                binding.space.layoutParams = layoutParams
            }

            else -> {
                (p1 as Pulse?)?.let { pulse ->
                    if (pulse.pulseList.isNotEmpty()) {
                        // The chart shows six averaged points across the measurement
                        val chunkSize = pulse.pulseList.size / 6
                        // Each of the six chart points gets one circle colour, so the two lists
                        // stay the same length and order.
                        val intakeLineData = LineData()
                        val intakeEntries: ArrayList<Entry> = ArrayList()
                        val colors = mutableListOf<Int>()
                        for (i in 0 until 6) {
                            // With 20 readings, chunkSize is 3, so the points average [0,3) up to
                            // [15,18) and readings 18 and 19 are dropped. With 4 readings,
                            // chunkSize is 0, so each point takes the single reading at index
                            // i*4/6: 0, 0, 1, 2, 2, 3.
                            val start = if (chunkSize > 0) i * chunkSize else i * pulse.pulseList.size / 6
                            val end = if (chunkSize > 0) (i + 1) * chunkSize else start + 1
                            // Every sublist has at least one element here, so the average is
                            // always defined.
                            val average = pulse.pulseList.subList(start, end)
                                .average()
                            // The x positions run 0, 0.6, up to 3.0.
                            intakeEntries.add(
                                Entry(
                                    i * 0.6f,
                                    average.toFloat()
                                )
                            )
                            // The average is truncated before banding, so 100.9 counts as normal
                            // and 59.9 as slow.
                            colors += when (average.toInt()) {
                                in 60..100 -> R.color.home_pulse_result_pulse_normal.color
                                in 101..Int.MAX_VALUE -> R.color.home_pulse_result_pulse_fast.color
                                else -> R.color.home_pulse_result_pulse_slow.color
                            }
                        }

                        // The line is transparent with zero width, so only the coloured circles
                        // show on the chart.
                        val intakeLineDataSet = with(LineDataSet(intakeEntries, "Line DataSet")) {
                            color =
                                R.color.color_transparent.color
                            lineWidth = 0f
                            setCircleColors(colors)
                            circleRadius = 5f
                            setDrawCircleHole(false)
                            fillColor = Color.rgb(240, 238, 70)
                            mode = LineDataSet.Mode.CUBIC_BEZIER
                            setDrawValues(false)
                            valueTextSize = 10f
                            valueTextColor = Color.rgb(240, 238, 70)
                            setDrawHorizontalHighlightIndicator(false)
                            highlightLineWidth = 0f
                            highLightColor =
                                R.color.home_chart_line_common_color.color
                            this
                        }
                        // The chart redraws only after its data is replaced and it is invalidated.
                        intakeLineData.addDataSet(intakeLineDataSet)
                        with(binding.pulseChart) {
                            data = intakeLineData
                            invalidate()
                        }


                        // These are counts of raw readings, not chunk averages. The list is
                        // non-empty in this branch, so the divisions below are safe.
                        val normaleCount = pulse.pulseList.filter { it in 60..100 }.size
                        val fastCount = pulse.pulseList.filter { it > 100 }.size
                        val slowCount = pulse.pulseList.filter { it < 60 }.size
                        val fastValue = fastCount.toFloat() / pulse.pulseList.size * 100f
                        val slowValue = slowCount.toFloat() / pulse.pulseList.size * 100f
                        val normaleValue = normaleCount.toFloat() / pulse.pulseList.size * 100f
                        // With 10 readings, 2 of them above 100, this shows "20.0%". The default
                        // locale may make the decimal separator a comma.
                        binding.t93Value.text = "%.1f".format(fastValue).plus("%")
                        binding.tNormeValue.text = "%.1f".format(normaleValue).plus("%")
                        binding.t89Value.text = "%.1f".format(slowValue).plus("%")
                    }
                    // Runs even when pulseList is empty. createTime is read as epoch milliseconds
                    // and formatted in the device's default time zone.
                    binding.tTime.text =
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(pulse.createTime))
                    binding.tPulseScore.text = pulse.pulse.toString()

                    // -3..-1: slow levels, 0: normal, 1..3: fast levels
                    val pulseState = when (pulse.pulse) {
                        in 40..49 -> -2
                        in 50..59 -> -1
                        in 60..100 -> 0
                        in 101..120 -> 1
                        in 121..140 -> 2
                        in 141..Int.MAX_VALUE -> 3
                        else -> -3
                    }

                    // State 0 gets the normal background and any other state the abnormal one. The
                    // cast throws if the resource is not a GradientDrawable.
                    fun Int.getNormalBg(): Drawable {
                        return if (this == 0) {
                            appContext().resources.getDrawable(
                                R.drawable.shape_pulse_result_report_heart_data_container_bg,
                                null
                            ) as GradientDrawable
                        } else appContext().resources.getDrawable(
                            R.drawable.shape_pulse_result_report_heart_data_container_bg_abnormal,
                            null
                        ) as GradientDrawable
                    }

                    binding.cDataContainer.background = pulseState.getNormalBg()

                    // Only normal versus abnormal matters here and in the summary below.
                    binding.tState.text =
                        if (pulseState == 0) R.string.home_pulse_result_heart_data_top_state_normal.string
                        else R.string.home_pulse_result_heart_data_top_state_abnormal.string

                    binding.tSummary.text =
                        if (pulseState == 0) R.string.home_pulse_result_heart_data_top_state_summary_normal.string
                        else R.string.home_pulse_result_heart_data_top_state_summary_abnormal.string

                    // Shows the same overall pulse value as the score field.
                    binding.tColor.text = pulse.pulse.toString()

                    // State -3, which covers values below 40 including zero and negatives, falls
                    // to the else branch and shows "<40".
                    when (pulseState) {
                        -2 -> "40-49"
                        -1 -> "50-59"
                        0 -> "60-100"
                        1 -> "101-120"
                        2 -> "121-140"
                        3 -> ">140"
                        else -> "<40"
                    }.let { binding.tColorRange.text = it }
                    // Each level has its own label; state -3 uses the third slow level through the
                    // else branch.
                    binding.heartDataState.text = when (pulseState) {
                        -2 -> R.string.home_pulse_result_heart_data_state_slow_2.string
                        -1 -> R.string.home_pulse_result_heart_data_state_slow_1.string
                        0 -> R.string.home_pulse_result_heart_data_state_normal.string
                        1 -> R.string.home_pulse_result_heart_data_state_fast_1.string
                        2 -> R.string.home_pulse_result_heart_data_state_fast_2.string
                        3 -> R.string.home_pulse_result_heart_data_state_fast_3.string
                        else -> R.string.home_pulse_result_heart_data_state_slow_3.string
                    }

                    // States 1 to 3 share the fast summary, and -1 to -3 share the slow summary
                    // through the else branch.
                    binding.tHeartDataSummary.text = when (pulseState) {
                        0 -> R.string.home_pulse_result_heart_data_summary_normal.string
                        1,
                        2,
                        3,
                        -> R.string.home_pulse_result_heart_data_summary_fast.string

                        else -> R.string.home_pulse_result_heart_data_summary_slow.string
                    }
                }
            }
        }
    }
}
