/*
 * Hosts the blood scan fragment in fragment_container and passes it the measure type from the
 * intent as an ordinal argument.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.bloodocr.MeasureType as D
import ai.dordevik.anurasdk.output.bloodocr.BloodScanFragment as P
import android.os.Bundle
import com.midator.pulse.R

class BloodPressureSugarScanActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blood_pressure_sugar_scan)

        // On recreation the fragment manager restores the existing fragment, so adding another one
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // 从 Intent 中读取测量类型，默认为 BLOOD_PRESSURE
            val typeOrdinal = intent.getIntExtra("extra_measure_type", D.BLOOD_PRESSURE.ordinal)
            // An ordinal outside the enum's range, such as -1, falls back to BLOOD_PRESSURE
            // instead of throwing.
            val type = D.values().getOrNull(typeOrdinal) ?: D.BLOOD_PRESSURE
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, P().apply {
                    arguments = Bundle().apply {
                        putInt("arg_measure_type", type.ordinal)
                    }
                })
                .commit()
        }
    }
}
