/*
 * Shows the pulse result report screen, first passing any result held in PulseHolder to the
 * activity-scoped PulseReportViewModel that the report fragment shares.
 */
package com.midator.pulse.feature.pulse.back.report.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.camera2.PulseHolder
import ai.dordevik.anurasdk.output.viewmodel.PulseReportViewModel

import android.os.Bundle

import androidx.activity.viewModels

import com.midator.pulse.R

class PulseResultReportActivity : EdgeToEdgeActivity() {
    private val viewModel: PulseReportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no held result the view model keeps whatever it had.
        PulseHolder.pulse?.let {
            viewModel.pulseData.postValue(it)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_pulse_result_report)
    }
}
