package com.midator.pulse.feature.measure.back.ui.fragment

import ai.dordevik.anurasdk.output.callbacks3.ViewUpdateCallback
import ai.dordevik.anurasdk.output.collectors.PulseCameraViewModel
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.layout.HealthReportBinding
import ai.dordevik.anurasdk.output.layout.bindHealthReport
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import ai.dordevik.anurasdk.output.util.DateUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse

/**
 * Report of one fingertip pulse measurement ([HealthReportBinding]): the heart rate and its state,
 * the profile's BMI and a heart age, HRV (SDNN, RMSSD), stress index and the range the rate moved
 * in, with charts of the beats. HealthReportActivity hands the reading over as arguments
 * (HealthReportLauncher); as the last step of MeasurePulseActivity's graph it shows the
 * measurement that just ended.
 */
class HealthReportFragment : Fragment() {
    private val viewModel: PulseCameraViewModel by activityViewModels()

    /** Set while the view exists; ViewUpdateCallback kind 11 sizes its status-bar spacer. */
    var binding: HealthReportBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_health_report, container, false)
        binding = bindHealthReport(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        val insetCallback = ViewUpdateCallback(11, this)
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { insetCallback(it) }
        b.imageView1.setOnClickListener { requireActivity().finish() }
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
        b.textView2.text = DateUtils.formatDate(pulse.createTime, "yyyy.MM.dd HH:mm")
        b.textView7.text = "${pulse.pulse} ${getString(R.string.pulse_measure_unit)}"
        b.textView8.text = getString(level(pulse.pulse.toFloat(), 60f, 100f))
        if (pulse.pulseList.isNotEmpty()) {
            b.textView9.text =
                "${getString(R.string.pulse_report_hr_title)}: ${pulse.pulseList.min()} - ${pulse.pulseList.max()}"
        }
        b.textView16.text = getString(level(pulse.sdnn, 30f, 100f))
        b.textView17.text = "${getString(R.string.pulse_report_sdnn_title)}: ${pulse.sdnn.toInt()} $ms"
        b.textView18.text = "${getString(R.string.pulse_report_rmssd_title)}: ${pulse.rmssd.toInt()} $ms"
        b.textView23.text = "${getString(R.string.pulse_report_stress_title)}: ${pulse.stressIndex.toInt()}"
        b.textView24.text = getString(level(pulse.stressIndex, 50f, 150f))
        showProfile(b, pulse.pulse)
        showCharts(b, pulse)
    }

    /** Low, normal or high against the normal range [low]..[high] its card names. */
    private fun level(value: Float, low: Float, high: Float) = when {
        value > high -> R.string.pulse_report_common_status_high
        value < low -> R.string.pulse_report_common_status_low
        else -> R.string.pulse_report_common_status_normal
    }

    /**
     * BMI from the profile sheet's height and weight (its four states: below 18.5, up to 23.9,
     * up to 27.9, above), and a heart age: the age, one year more for each 2 bpm of resting rate
     * above 70 (less below it); good at or under the age, to improve up to five years over it.
     */
    private fun showProfile(b: HealthReportBinding, rate: Int) {
        val prefs = ReviewRewardPrefs.getPreferences()
        val heightM = prefs.getInt("user_height", 0) / 100f
        val weight = prefs.getInt("user_weight", 0)
        if (heightM > 0f && weight > 0) {
            val bmi = weight / (heightM * heightM)
            b.bmiSegmentProgressBar.bmi = bmi
            val status = when {
                bmi < 18.5f -> R.string.pulse_report_bmi_status_thin
                bmi < 24f -> R.string.pulse_report_bmi_status_good
                bmi < 28f -> R.string.pulse_report_bmi_status_fat
                else -> R.string.pulse_report_bmi_status_fat_much
            }
            b.textView3.text = "${String.format("%.1f", bmi)} · ${getString(status)}"
        }
        val age = prefs.getInt("user_age", 0)
        if (age > 0) {
            val heartAge = age + Math.round((rate - 70) / 2f)
            val (status, color) = when {
                heartAge <= age -> R.string.pulse_report_heart_age_status_good to R.color.bmi_color_good
                heartAge <= age + 5 -> R.string.pulse_report_heart_age_status_improve to R.color.bmi_color_fat
                else -> R.string.pulse_report_heart_age_status_attention to R.color.bmi_color_fat_much
            }
            b.heartAgeProgressBar.setAges(heartAge, age, ContextCompat.getColor(requireContext(), color))
            b.textView14.text = "$heartAge · ${getString(status)}"
        }
    }

    /** Beats below 60, 60..100 and above 100 bpm; SDNN and RMSSD; each beat's rate; the stress index. */
    private fun showCharts(b: HealthReportBinding, pulse: Pulse) {
        val zones = listOf(pulse.pulseList.count { it < 60 }, pulse.pulseList.count { it in 60..100 }, pulse.pulseList.count { it > 100 })
        b.barChart1.data = BarData(BarDataSet(zones.mapIndexed { i, n -> BarEntry(i.toFloat(), n.toFloat(), null) }, ""))
        b.barChart2.data = BarData(BarDataSet(listOf(BarEntry(0f, pulse.sdnn, null), BarEntry(1f, pulse.rmssd, null)), ""))
        b.lineChart.data = LineData(LineDataSet(pulse.pulseList.mapIndexed { i, r -> Entry(i.toFloat(), r.toFloat()) }, ""))
        b.barChart3.data = BarData(BarDataSet(listOf(BarEntry(0f, pulse.stressIndex, null)), ""))
    }
}
