package ai.dordevik.anurasdk.output.W4

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.LineChart
import com.midator.pulse.feature.bloodpressure.detail.ui.view.BloodPressureLevelChartView

/**
 * View binding of fragment_blood_pressure_detail (home blood-pressure detail), in the order the
 * fragment builds it: [b] add, [c] back, [h] history arrow, [i] recent rows; the rest under the
 * names BloodPressureDetailUpdater reads (min = latest reading, shown as the average; max = highest).
 */
class HomeBloodPressureDetailBinding(
    @JvmField val a: ConstraintLayout,
    @JvmField val b: TextView,
    @JvmField val c: ImageView,
    @JvmField val analysisContentText: TextView,
    @JvmField val minDiaText: TextView,
    @JvmField val maxDiaText: TextView,
    @JvmField val diaText: TextView,
    @JvmField val h: ImageView,
    @JvmField val i: RecyclerView,
    @JvmField val bloodPressureView: BloodPressureLevelChartView,
    @JvmField val statusText: TextView,
    @JvmField val minSysText: TextView,
    @JvmField val maxSysText: TextView,
    @JvmField val sysText: TextView,
    @JvmField val bloodPressureTrendChart: LineChart,
    @JvmField val spaceView: Space,
) : ViewBinding {
    override fun getRoot(): View = a
}
