/*
 * Holds the pulse report's views, already looked up: the summary, the current pulse value with its
 * range and status, the slow, normal and fast rows with their colour swatches, and the LineChart.
 * Nothing here inflates the layout or writes these fields; getRoot only returns rootView.
 */
package ai.dordevik.anurasdk.output.layout

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.LineChart

/** Views of fragment_pulse_result_report (the back-camera pulse report) that PulseResultReportFragment uses. */
class PulseResultReportBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val heartDataContainer: ConstraintLayout,
    @JvmField val heartDataTime: TextView,
    @JvmField val indexPulseRangeValue: AppCompatTextView,
    @JvmField val indexPulseStatusValue: TextView,
    @JvmField val indexPulseValue: TextView,
    @JvmField val pulseChart: LineChart,
    @JvmField val pulseFastColor: View,
    @JvmField val pulseFastRate: TextView,
    @JvmField val pulseNormalColor: View,
    @JvmField val pulseNormalRate: TextView,
    @JvmField val pulseResultHeartDataTips: TextView,
    @JvmField val pulseResultPulseStateValue: TextView,
    @JvmField val pulseResultPulseValue: TextView,
    @JvmField val pulseSlowColor: View,
    @JvmField val pulseSlowRate: TextView,
    @JvmField val pulseSummary: TextView,
    @JvmField val space: Space,
) : ViewBinding {
    /**
     * Returns the root ConstraintLayout unchanged, as ViewBinding requires.
     */
    override fun getRoot(): View = rootView
}
