/*
 * Holds the back-camera home's views, each found by id once in the constructor under the inflated
 * FrameLayout root. The companion's a inflates the layout and casts its root, so that root must
 * stay a FrameLayout. A missing id fails Kotlin's null check at construction, and a view of
 * another class fails its cast, rather than leaving a bad field. The fragment reads the short
 * fields and the updater the long ones; r, o and j are getters over long fields, so both reach the
 * same views.
 */
package ai.dordevik.anurasdk.output.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.LineChart
import com.midator.pulse.R

/**
 * Views of fragment_back_camera_home for BackCameraHomeFragment, which reads this class under the
 * name W4.a and its short names (charts [r] pulse and [o] blood pressure; [l] pulse next, [f]
 * blood-pressure next, [s] and [j] start measuring, [c] and [e] add a reading; [n] the root), and
 * for its HomeUiUpdater under the long names.
 */
class BackCameraHomeBinding(@JvmField val n: FrameLayout) : ViewBinding {
    /**
     * findViewById searches the whole tree under n and returns the first match, so each id must be
     * unique within the layout.
     */
    @JvmField val spacerView: Space = n.findViewById(R.id.spacer_view)
    @JvmField val pulseDataLayout: ConstraintLayout = n.findViewById(R.id.pulse_data_layout)
    @JvmField val pulseValueText: TextView = n.findViewById(R.id.pulse_value_text)
    @JvmField val pulseStateText: TextView = n.findViewById(R.id.pulse_state_text)
    @JvmField val l: ImageView = n.findViewById(R.id.pulse_next)
    @JvmField val pulseChart: LineChart = n.findViewById(R.id.pulse_chart)
    @JvmField val pulseEmptyLayout: ConstraintLayout = n.findViewById(R.id.pulse_empty_layout)
    @JvmField val pulseStartMeasureImage: ImageView = n.findViewById(R.id.pulse_start_measure_image)
    @JvmField val s: TextView = n.findViewById(R.id.pulse_start_measure_text)
    @JvmField val bloodPressureIcon: ImageView = n.findViewById(R.id.blood_pressure_icon)
    @JvmField val f: ImageView = n.findViewById(R.id.blood_pressure_next)
    @JvmField val bloodPressureDataView: View = n.findViewById(R.id.blood_pressure_data_view)
    @JvmField val sysValueText: TextView = n.findViewById(R.id.sys_value_text)
    @JvmField val diaValueText: TextView = n.findViewById(R.id.dia_value_text)
    @JvmField val bloodPressureStatusText: TextView = n.findViewById(R.id.blood_pressure_status_text)
    @JvmField val bloodPressureChart: LineChart = n.findViewById(R.id.blood_pressure_chart)
    @JvmField val bloodPressureEmptyView: View = n.findViewById(R.id.blood_pressure_empty_view)
    @JvmField val c: TextView = n.findViewById(R.id.blood_pressure_empty)
    @JvmField val e: TextView = n.findViewById(R.id.blood_pressure_add)
    /**
     * Aliases, not new lookups: the fragment and HomeUiUpdater always act on the same two charts
     * and the same empty layout.
     */
    val r: LineChart get() = pulseChart
    val o: LineChart get() = bloodPressureChart
    val j: ConstraintLayout get() = pulseEmptyLayout

    /**
     * getRoot returns n, the same view a inflated, which the fragment hands back as its content.
     */
    override fun getRoot(): View = n

    companion object {
        /**
         * Inflated with attachToRoot false: the container only supplies layout params, and the
         * fragment framework attaches the returned root itself.
         */
        @JvmStatic
        fun a(inflater: LayoutInflater, container: ViewGroup?): BackCameraHomeBinding =
            BackCameraHomeBinding(inflater.inflate(R.layout.fragment_back_camera_home, container, false) as FrameLayout)
    }
}
