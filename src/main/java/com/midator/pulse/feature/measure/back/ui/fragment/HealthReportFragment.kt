package com.midator.pulse.feature.measure.back.ui.fragment

import ai.dordevik.anurasdk.output.callbacks3.ViewUpdateCallback
import ai.dordevik.anurasdk.output.collectors.PulseCameraViewModel
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.util.DateUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse

/**
 * Report of one fingertip pulse measurement: the heart rate and its state, HRV (SDNN, RMSSD),
 * stress index and the range the rate moved in. HealthReportActivity hands the reading over as
 * arguments (HealthReportLauncher); as the last step of MeasurePulseActivity's graph it shows the
 * measurement that just ended.
 */
class HealthReportFragment : Fragment() {
    private val viewModel: PulseCameraViewModel by activityViewModels()

    /** The status-bar spacer, sized by ViewUpdateCallback kind 11; set while the view exists. */
    class Binding(val root: View, val topSpace: Space)

    var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_health_report, container, false)
        binding = Binding(view, view.findViewById(R.id.top_space))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val insetCallback = ViewUpdateCallback(11, this)
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { insetCallback(it) }
        view.findViewById<View>(R.id.back).setOnClickListener { requireActivity().finish() }
        val pulse = arguments?.let { args ->
            Pulse(
                id = args.getLong("arg_pulse_id"),
                pulse = args.getInt("arg_pulse_value"),
                hrv = args.getInt("arg_hrv"),
                sdnn = args.getFloat("arg_sdnn"),
                rmssd = args.getFloat("arg_rmssd"),
                stressIndex = args.getFloat("arg_stress"),
                pulseList = args.getIntArray("arg_pulse_list")?.toList() ?: emptyList(),
                status = "",
                createTime = args.getLong("arg_create_time"),
            )
        } ?: viewModel.lastPulse ?: return
        val ms = getString(R.string.pulse_report_unit_ms)
        view.findViewById<TextView>(R.id.pulse_num).text =
            "${pulse.pulse} ${getString(R.string.pulse_measure_unit)}"
        view.findViewById<TextView>(R.id.pulse_status).text = getString(
            when {
                pulse.pulse > 100 -> R.string.pulse_report_common_status_high
                pulse.pulse < 60 -> R.string.pulse_report_common_status_low
                else -> R.string.pulse_report_common_status_normal
            }
        )
        view.findViewById<TextView>(R.id.time).text = DateUtils.formatDate(pulse.createTime, "yyyy.MM.dd HH:mm")
        view.findViewById<TextView>(R.id.hrv_sdnn_value).text =
            "${getString(R.string.pulse_report_sdnn_title)}: ${pulse.sdnn.toInt()} $ms"
        view.findViewById<TextView>(R.id.hrv_rmssd_value).text =
            "${getString(R.string.pulse_report_rmssd_title)}: ${pulse.rmssd.toInt()} $ms"
        view.findViewById<TextView>(R.id.stress_level_value).text =
            "${getString(R.string.pulse_report_stress_title)}: ${pulse.stressIndex.toInt()}"
        if (pulse.pulseList.isNotEmpty()) {
            view.findViewById<TextView>(R.id.hr_range_value).text =
                "${getString(R.string.pulse_report_hr_title)}: ${pulse.pulseList.min()} - ${pulse.pulseList.max()}"
        }
    }
}
