/*
 * Shows the health report screen and, on first creation only, starts loading the first pulse
 * through HealthReportLauncher in a coroutine tied to this activity's lifecycle.
 */
package com.midator.pulse.feature.measure.back.ui.activity

import ai.dordevik.anurasdk.output.h7.f as BaseFragment
import ai.dordevik.anurasdk.output.report.HealthReportLauncher
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.midator.pulse.R
import kotlinx.coroutines.launch

class HealthReportActivity : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_report)

        // Skipped when state is being restored, so the load does not start again after the
        // activity is recreated.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                HealthReportLauncher(this@HealthReportActivity).loadFirstPulse()
            }
        }
    }
}
