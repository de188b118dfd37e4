package com.midator.pulse.feature.measure.capture.ui.view

import android.content.Context
import android.util.AttributeSet
import com.midator.pulse.R

/**
 * Level bar of the SpO2 report, low to high: severe (<80 %), moderate (80–90), mild (91–94),
 * normal (95 and above).
 */
class BloodOxygenStandardLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LevelBandView(context, attrs) {
    private var spo2 = 95

    override val bandColors = intArrayOf(
        R.color.blood_oxygen_level_severe,
        R.color.blood_oxygen_level_moderate,
        R.color.blood_oxygen_level_mild,
        R.color.blood_oxygen_level_normal,
    )

    fun setBloodOxygen(value: Int) {
        spo2 = value
        invalidate()
    }

    override fun currentLevel(): Int = when {
        spo2 >= 95 -> 3
        spo2 >= 91 -> 2
        spo2 >= 80 -> 1
        else -> 0
    }
}
