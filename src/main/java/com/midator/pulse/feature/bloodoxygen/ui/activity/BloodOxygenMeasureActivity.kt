/*
 * Hosts the blood-oxygen measuring screen by inflating its layout without a parent and setting
 * that view as the content.
 */
package com.midator.pulse.feature.bloodoxygen.ui.activity

import ai.dordevik.anurasdk.output.h7.f

import android.os.Bundle
import android.widget.FrameLayout

import com.midator.pulse.R

class BloodOxygenMeasureActivity : f() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_blood_oxygen_measure, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The cast throws ClassCastException unless the layout's root is a FrameLayout.
        setContentView((view as FrameLayout))
    }
}
