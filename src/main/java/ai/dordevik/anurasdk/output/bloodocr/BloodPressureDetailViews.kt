package ai.dordevik.anurasdk.output.bloodocr

import ai.dordevik.anurasdk.output.layout.MetricCardBinding
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.charts.BarChart

/**
 * The views of the blood-pressure detail binding (MetricCardBinding variant 3), typed under the
 * names BloodPressureDetailObserver uses.
 */
class BloodPressureDetailViews(binding: MetricCardBinding) {
    val root: View = binding.root as View
    /** space: the status-bar spacer */
    val endOpacity: Space = binding.endOpacity as Space
    /** trend_chart */
    val startOpacity: BarChart = binding.startOpacity as BarChart
    /** dia_value, sys_value, status_value */
    val scale: TextView = binding.scale as TextView
    val skew: TextView = binding.skew as TextView
    val skewAngle: AppCompatTextView = binding.skewAngle as AppCompatTextView
    /** dia_average_value, sys_average_value, dia_highest_value, sys_highest_value */
    val anchorPoint: TextView = binding.anchorPoint as TextView
    val rotation: TextView = binding.rotation as TextView
    val position: TextView = binding.position as TextView
    val opacity: TextView = binding.opacity as TextView
}
