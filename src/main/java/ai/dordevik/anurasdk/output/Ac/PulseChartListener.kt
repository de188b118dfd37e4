package ai.dordevik.anurasdk.output.Ac

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackCameraHomeFragment

/**
 * BackCameraHomeFragment's pulse-chart listener (kind 23): a tapped dot selects its pulse, as the
 * blood-pressure chart's listener (kind 22 in u2.d) selects its reading. The pulses sit
 * right-aligned in a seven-slot window starting at x 1.
 */
class PulseChartListener(val kind: Int, val fragment: BackCameraHomeFragment) : OnChartValueSelectedListener {
    override fun onValueSelected(entry: Entry, highlight: Highlight) {
        val pulses = fragment.homeViewModel.e.value ?: return
        pulses.getOrNull(entry.x.toInt() - (7 - pulses.size) - 1)?.let { fragment.homeViewModel.pulseSelection.value = it }
    }

    override fun onNothingSelected() {}
}
