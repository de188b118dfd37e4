package com.midator.pulse.feature.measure.capture.ui.view

import android.content.Context
import android.util.AttributeSet
import com.midator.pulse.R

/**
 * Level bar of the glucose report: low (<70 mg/dL), normal (<100), prediabetes (<126), diabetes.
 */
class BloodSugarStandardLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LevelBandView(context, attrs) {
    private var valueMgDl = 90

    override val bandColors = intArrayOf(
        R.color.blood_sugar_status_low,
        R.color.blood_sugar_status_normal,
        R.color.blood_sugar_status_prediabetes,
        R.color.blood_sugar_status_diabetes,
    )

    fun setBloodSugarMgDl(value: Int) {
        valueMgDl = value
        invalidate()
    }

    override fun currentLevel(): Int = when {
        valueMgDl < 70 -> 0
        valueMgDl < 100 -> 1
        valueMgDl < 126 -> 2
        else -> 3
    }
}
