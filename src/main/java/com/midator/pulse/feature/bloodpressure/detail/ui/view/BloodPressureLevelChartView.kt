/*
 * The home blood-pressure detail's level chart: one column a reading, oldest on the left, its
 * height the systolic value on a 0-240 scale and its colour the reading's level (the add sheet's
 * six bands, BackHomeViewModel.level).
 */
package com.midator.pulse.feature.bloodpressure.detail.ui.view

import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure

class BloodPressureLevelChartView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var list: List<BloodPressure> = emptyList()
    private val levelColors = intArrayOf(
        R.color.home_bottom_sheet_blood_pressure_color_low,
        R.color.home_bottom_sheet_blood_pressure_color_normal,
        R.color.home_bottom_sheet_blood_pressure_color_high_1,
        R.color.home_bottom_sheet_blood_pressure_color_high_2,
        R.color.home_bottom_sheet_blood_pressure_color_high_3,
        R.color.home_bottom_sheet_blood_pressure_color_high_4,
    ).map { context.getColor(it) }

    fun setBloodPressureList(list: List<BloodPressure>) {
        this.list = list
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (list.isEmpty()) return
        val slot = width.toFloat() / list.size
        list.forEachIndexed { index, reading ->
            paint.color = levelColors[BackHomeViewModel.level(reading.sys, reading.dia)]
            val top = height * (1f - reading.sys.coerceIn(0, 240) / 240f)
            canvas.drawRect(index * slot + slot / 4, top, (index + 1) * slot - slot / 4, height.toFloat(), paint)
        }
    }
}
