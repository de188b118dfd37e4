package ai.dordevik.anurasdk.output.listener

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodPressureDetailFragment

/**
 * A tapped bar of the blood-pressure trend becomes the selected reading. The bars of the last seven
 * readings are right-aligned at x = 1..7 (BloodPressureDetailFragment.updateChart), so x maps back
 * to the list index.
 */
class BloodPressureValueSelectedListener(val fragment: BloodPressureDetailFragment) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val list = fragment.viewModel.items.value ?: return
        val last7 = list.takeLast(7)
        val index = (e ?: return).x.toInt() - (7 - last7.size) - 1
        if (index in last7.indices) {
            fragment.viewModel.selectedItem.value = last7[index]
            fragment.updateChart(list)
        }
    }

    override fun onNothingSelected() {}
}
