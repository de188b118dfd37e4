/*
 * Shows the blood sugar history layout and asks the shared view model from AppInitializer to
 * refresh its history.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.startup.AppInitializer
import android.os.Bundle
import com.midator.pulse.PulseApplication
import com.midator.pulse.R

/**
 * 血糖历史页面
 */
class BloodSugarHistoryActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_blood_sugar_history)

        PulseApplication.instance
        // Runs on every onCreate, so rotating the screen also triggers a refresh.
        AppInitializer.getPulseViewModel().refreshHistory()
    }
}
