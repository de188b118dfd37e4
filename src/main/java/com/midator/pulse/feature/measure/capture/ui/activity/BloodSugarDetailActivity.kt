/*
 * Sets the detail layout and starts a request on an activity-scoped m view model.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.facelist.ListViewModel as m
import android.os.Bundle
import androidx.activity.viewModels
import com.midator.pulse.R

/**
 * 血糖详情页
 */
class BloodSugarDetailActivity : EdgeToEdgeActivity() {

    /**
     * viewModels keeps this instance across configuration changes.
     */
    private val viewModel: m by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_blood_sugar_detail)

        // Runs on every onCreate, recreations included.
        viewModel.request()
    }
}
