/*
 * Inflates the pulse measurement layout without a parent and sets it as the content view; its root
 * must be a FrameLayout, or the cast throws ClassCastException.
 */
package com.midator.pulse.feature.measure.back.ui.activity

import ai.dordevik.anurasdk.output.h7.f as BaseFragment
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.midator.pulse.R

class MeasurePulseActivity : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView: View = layoutInflater.inflate(R.layout.activity_measure_pulse, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(rootView as FrameLayout)
    }
}
