package ai.dordevik.anurasdk.output.u2

import ai.dordevik.anurasdk.output.bloodpressure.AlbumViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * The home blood-pressure detail's trend-chart listener (kind 10): a tapped dot selects its
 * reading, as the back home's chart does (kind 22 in u2.d). The readings sit right-aligned in a
 * seven-slot window starting at x 1, so the reading's index is x - (7 - size) - 1.
 */
class BloodPressureChartListener(val kind: Int, val fragment: Fragment) : OnChartValueSelectedListener {
    override fun onValueSelected(entry: Entry, highlight: Highlight) {
        val viewModel = ViewModelProvider(fragment.requireActivity())[AlbumViewModel::class.java]
        val records = viewModel.itemsData.value ?: return
        records.getOrNull(entry.x.toInt() - (7 - records.size) - 1)?.let { viewModel.g.value = it }
    }

    override fun onNothingSelected() {}
}
