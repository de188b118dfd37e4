/*
 * Shows the blood pressure history layout and reads PulseApplication.instance. It then asks the
 * view model returned by AppInitializer.getPulseViewModel to refresh its history each time the
 * activity is created.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.startup.AppInitializer

import android.os.Bundle

import com.midator.pulse.PulseApplication
import com.midator.pulse.R

class BloodPressureHistoryActivity : EdgeToEdgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_blood_pressure_history)

        PulseApplication.instance
        AppInitializer.getPulseViewModel().refreshHistory()
    }
}
