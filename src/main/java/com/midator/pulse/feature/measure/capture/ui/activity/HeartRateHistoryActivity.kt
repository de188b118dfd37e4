/*
 * Displays the heart rate history layout; the activity keeps no state and has no logic beyond
 * setting its content view.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity

import android.os.Bundle

import com.midator.pulse.R

/**
 * 心率历史记录页面。
 */
class HeartRateHistoryActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_heart_rate_history)
    }
}
