/*
 * Opens a report screen for one PulseFace record, taking a guide flag and the record from the
 * launching intent before setting the layout and a back-press callback.
 */
package com.midator.pulse.feature.pulse.front.report.ui.activity

import ai.dordevik.anurasdk.output.frontmeasure.BackPressCallback as g
import ai.dordevik.anurasdk.output.h7.f

import android.os.Bundle

import com.midator.pulse.R
import com.midator.pulse.db.model.PulseFace

class PulseResultReportActivityNew : f() {

    val enabled: Boolean = true
    var fromGuide = false

    var pulseFace: PulseFace? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate; absent extras leave fromGuide false and pulseFace null.
        fromGuide = intent.getBooleanExtra("from_guide_key", false)
        pulseFace = intent.getParcelableExtra<PulseFace>("data_history_key")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_pulse_result_report_new)
        onBackPressedDispatcher.addCallback(this, g(8, this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
