package ai.dordevik.anurasdk.output.bloodocr

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodSugarDetailFragment

/**
 * A tapped point of the glucose trend becomes the selected reading. The points are right-aligned
 * at x = 1..7 (BloodSugarDetailFragment.updateChart), so x maps back to the list index.
 */
class BloodSugarValueSelectedListener(val fragment: BloodSugarDetailFragment) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val list = fragment.viewModel.listState.value ?: return
        val index = (e ?: return).x.toInt() - (7 - list.size) - 1
        if (index in list.indices) fragment.viewModel.selectedRecord.value = list[index]
    }

    override fun onNothingSelected() {}
}
