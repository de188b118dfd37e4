/*
 * Writes values from the heart rate detail fragment's observers. Mode 0 sets the spacer height
 * from an Int. Any other mode takes the pulse list: an empty list resets every view to
 * placeholders. Otherwise the last entry of the fragment's latest window is selected and passed to
 * the heart rate, HRV and stress summaries. The fragment's three selected indices track the three
 * charts, with -1 meaning no selection.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.feature.measure.capture.ui.fragment.HeartRateDetailFragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart

class HeartRateDetailObserver(
    val mode: Int,
    val fragment: HeartRateDetailFragment,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val h = value as Int
                fragment.binding!!.spacer.updateLayoutParams { height = h }
            }
            else -> {
                val pulses = value as List<Pulse>

                if (pulses.isEmpty()) {
                    val b = fragment.binding!!
                    // Reset all UI to default empty state
                    b.labelOne.text = "--"
                    (b.panelOne as AppCompatTextView).text = fragment.getString(R.string.health_archive_unknown)
                    (b.panelOne as AppCompatTextView).setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), R.color.c_8F8F8F)
                    )
                    b.subtitle.text = "--"
                    b.valueOne.text = "--"
                    b.valueFour.text = ""
                    b.valueThree.text = ""
                    b.valueTwo.text = ""
                    (b.lineChart as LineChart).clear()
                    // Each chart is cleared together with setting its index to -1, so no selection
                    // points into a cleared chart.
                    fragment.selectedHrIndex = -1
                    (b.barChartWeek as BarChart).clear()
                    fragment.selectedHrvIndex = -1
                    (b.barChartMonth as BarChart).clear()
                    fragment.selectedStressIndex = -1
                    (b.panelTwo as TextView).text = "--"
                    b.labelThree.text = "--"
                    (b.panelThree as AppCompatTextView).text = "--"
                    (b.panelFour as TextView).text = "--"
                    (b.frame as AppCompatTextView).text = "--"
                    fragment.historyAdapter.value.replaceItems(emptyList())
                } else {
                    val latestWindow = fragment.takeLastSeven(pulses)
                    // All three charts start on the window's last index. A window of five entries
                    // selects index 4.
                    val defaultIdx = (latestWindow.lastIndex).coerceAtLeast(0)
                    fragment.selectedHrIndex = defaultIdx
                    fragment.selectedHrvIndex = defaultIdx
                    fragment.selectedStressIndex = defaultIdx

                    val defaultEntry = latestWindow[defaultIdx]
                    // The indices are set before these calls. Each summary receives the full list
                    // and the chosen entry.
                    fragment.updateHeartRateSummary(pulses, defaultEntry)
                    fragment.updateHrvSummary(pulses, defaultEntry)
                    fragment.updateStressSummary(pulses, defaultEntry)

                    // The preview shows the list's first two pulses in the given order, or fewer
                    // if the list is shorter.
                    fragment.historyAdapter.value.replaceItems(pulses.take(2))
                }
            }
        }
    }

}
