/*
 * Shows the heart rate detail layout and asks the activity-scoped view model to load.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.vitals.HeartRateDetailViewModel as r

import android.os.Bundle

import androidx.activity.viewModels

import com.midator.pulse.R

/**
 * 心率指标详情页面。
 */
class HeartRateDetailActivity : EdgeToEdgeActivity() {

    /**
     * Created lazily on first access and kept across configuration changes.
     */
    private val viewModel: r by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heart_rate_detail)
        // Runs on every onCreate, including recreations.
        viewModel.load()
    }
}
