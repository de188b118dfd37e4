package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import android.os.Bundle
import com.midator.pulse.R

/**
 * All SpO2 readings; the list is BloodOxygenHistoryFragment, named in the layout.
 */
class BloodOxygenHistoryActivity : EdgeToEdgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blood_oxygen_history)
    }
}
