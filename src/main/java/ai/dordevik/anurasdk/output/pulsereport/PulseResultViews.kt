package ai.dordevik.anurasdk.output.pulsereport

import ai.dordevik.anurasdk.output.layout.PulseResultReportBinding
import android.view.View
import android.widget.TextView
import com.midator.pulse.R

// The back pulse report's views under the names PulseResultUpdater gives them: the shares of slow,
// normal and fast readings, the measuring day, the top card (value, state, summary) and the index
// card (value, range, heart-data state and summary).
val PulseResultReportBinding.t89Value: TextView get() = pulseSlowRate
val PulseResultReportBinding.tNormeValue: TextView get() = pulseNormalRate
val PulseResultReportBinding.t93Value: TextView get() = pulseFastRate
val PulseResultReportBinding.tTime: TextView get() = heartDataTime
val PulseResultReportBinding.cDataContainer: View get() = heartDataContainer
val PulseResultReportBinding.tPulseScore: TextView get() = rootView.findViewById(R.id.home_pulse)
val PulseResultReportBinding.tState: TextView get() = rootView.findViewById(R.id.home_pulse_state)
val PulseResultReportBinding.tSummary: TextView get() = pulseResultHeartDataTips
val PulseResultReportBinding.tColor: TextView get() = indexPulseValue
val PulseResultReportBinding.tColorRange: TextView get() = indexPulseRangeValue
val PulseResultReportBinding.heartDataState: TextView get() = rootView.findViewById(R.id.heart_data_state)
val PulseResultReportBinding.tHeartDataSummary: TextView get() = rootView.findViewById(R.id.heart_data_summary)
