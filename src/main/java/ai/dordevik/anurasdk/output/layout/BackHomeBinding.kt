/*
 * Holds the views of the back home screen, whose layout root must be a ScrollView because inflate
 * casts it. The constructor finds each view by id once and stores it in a field typed to its
 * widget, so a missing id or a different widget class makes construction throw instead of leaving
 * a field unusable. The fragment, its UI updater and its click listener all read the same
 * instances from these fields, and getRoot gives back the scrolling root for the fragment to show.
 */
package ai.dordevik.anurasdk.output.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.LineChart
import com.midator.pulse.R

/**
 * Views of fragment_home, the back-camera home (BackHomeFragment and its BackHomeUiUpdater and
 * BackHomeClickListener), which reads this class under the name HomeFragmentBinding.
 */
class BackHomeBinding(@JvmField val rootView: ScrollView) : ViewBinding {
    /**
     * Lookups run in field order under rootView; each id must be unique in the layout, since the
     * first match is kept.
     */
    @JvmField val headerLayout: LinearLayout = rootView.findViewById(R.id.header_layout)
    @JvmField val backButton: ImageView = rootView.findViewById(R.id.back_button)
    @JvmField val dateText: TextView = rootView.findViewById(R.id.date_text)
    @JvmField val pulseChartLayout: FrameLayout = rootView.findViewById(R.id.pulse_chart_layout)
    @JvmField val pulseDataLayout: LinearLayout = rootView.findViewById(R.id.pulse_data_layout)
    @JvmField val datePulse: TextView = rootView.findViewById(R.id.date_pulse)
    @JvmField val pulseNext: ImageView = rootView.findViewById(R.id.pulse_next)
    @JvmField val pulseValueText: TextView = rootView.findViewById(R.id.pulse_value_text)
    @JvmField val pulseStateText: TextView = rootView.findViewById(R.id.pulse_state_text)
    /**
     * The chart and its no-data layout are separate views inside the pulse card; callers decide
     * which to show, and nothing here switches between them.
     */
    @JvmField val pulseChart: LineChart = rootView.findViewById(R.id.pulse_chart)
    @JvmField val pulseNoDataLayout: LinearLayout = rootView.findViewById(R.id.pulse_no_data_layout)
    @JvmField val pulseStartImage: ImageView = rootView.findViewById(R.id.pulse_start_image)
    @JvmField val bloodPressureIcon: ImageView = rootView.findViewById(R.id.blood_pressure_icon)
    @JvmField val dateBloodPressure: TextView = rootView.findViewById(R.id.date_blood_pressure)
    @JvmField val bloodPressureNext: ImageView = rootView.findViewById(R.id.blood_pressure_next)
    /**
     * Declared as LinearLayout: if the layout changes this view's class, the field's type must
     * change with it, or the cast throws.
     */
    @JvmField val bloodPressureDataContainer: LinearLayout = rootView.findViewById(R.id.blood_pressure_data_container)
    @JvmField val sysText: TextView = rootView.findViewById(R.id.sys_text)
    @JvmField val diaText: TextView = rootView.findViewById(R.id.dia_text)
    @JvmField val bloodPressureStateText: TextView = rootView.findViewById(R.id.blood_pressure_state_text)
    @JvmField val bloodPressureChart: LineChart = rootView.findViewById(R.id.blood_pressure_chart)
    @JvmField val bloodPressureEmptyView: LinearLayout = rootView.findViewById(R.id.blood_pressure_empty_view)
    @JvmField val bloodPressureEmpty: TextView = rootView.findViewById(R.id.blood_pressure_empty)
    @JvmField val bloodPressureAddContainer: LinearLayout = rootView.findViewById(R.id.blood_pressure_add_container)

    /**
     * rootView is the ScrollView that inflate produced, so the whole screen scrolls as one view.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): BackHomeBinding =
            BackHomeBinding(inflater.inflate(R.layout.fragment_home, container, false) as ScrollView)
    }
}
