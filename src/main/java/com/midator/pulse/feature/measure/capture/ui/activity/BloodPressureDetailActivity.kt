/*
 * Shows the blood pressure detail layout and asks the activity-scoped SessionViewModel to refresh
 * on every onCreate. This includes re-creation after a configuration change, when the view model
 * is kept but the call repeats.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.facelist.SessionViewModel

import android.os.Bundle

import androidx.activity.viewModels

import com.midator.pulse.R

class BloodPressureDetailActivity : EdgeToEdgeActivity() {

    private val viewModel: SessionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_blood_pressure_detail)

        viewModel.refresh()
    }
}
