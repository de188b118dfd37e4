package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.G4.a
import ai.dordevik.anurasdk.output.O8.r
import android.os.Bundle
import com.midator.pulse.PulseApplication
import com.midator.pulse.R

/**
 * 血糖历史页面
 */
class BloodSugarHistoryActivity : a() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_blood_sugar_history)

        PulseApplication.instance
        // Runs on every onCreate, including recreation after a configuration change.
        r.p().f()
    }
}
