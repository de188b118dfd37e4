package com.midator.pulse.feature.measure.capture.ui.view

import android.content.Context
import android.util.AttributeSet
import com.midator.pulse.R

/**
 * Level bar of the blood-pressure report: six levels (low, normal, high 1 to 4); the level is the
 * higher of the systolic and diastolic levels.
 */
class BloodPressureStandardLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LevelBandView(context, attrs) {
    var systolic = 120
    var diastolic = 80

    /** Highest systolic value of each level. */
    val systolicThresholds = intArrayOf(89, 139, 159, 179, 199, 250)
    private val diastolicThresholds = intArrayOf(59, 89, 99, 109, 119, 200)

    override val bandColors = intArrayOf(
        R.color.home_bottom_sheet_blood_pressure_color_low,
        R.color.home_bottom_sheet_blood_pressure_color_normal,
        R.color.home_bottom_sheet_blood_pressure_color_high_1,
        R.color.home_bottom_sheet_blood_pressure_color_high_2,
        R.color.home_bottom_sheet_blood_pressure_color_high_3,
        R.color.home_bottom_sheet_blood_pressure_color_high_4,
    )

    override fun currentLevel(): Int {
        val sys = systolicThresholds.indexOfFirst { systolic <= it }.let { if (it == -1) 5 else it }
        val dia = diastolicThresholds.indexOfFirst { diastolic <= it }.let { if (it == -1) 5 else it }
        return maxOf(sys, dia)
    }
}
