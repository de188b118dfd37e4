package ai.dordevik.anurasdk.output.progress

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/** Binding of the included layout_sub_home_pulse_report_progress (a frame around the report bar). */
class PulseReportProgressBinding(@JvmField val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): PulseReportProgressBinding = PulseReportProgressBinding(view as FrameLayout)
    }
}
