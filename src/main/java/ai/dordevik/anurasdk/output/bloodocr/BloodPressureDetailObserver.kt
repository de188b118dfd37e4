/*
 * Observer callback that applies incoming values to the blood pressure detail screen, with the
 * kind set at construction deciding what the value is. Kind 0 takes a pixel height for a spacer
 * view. Kind 1 takes the reading history and fills the chart, the average and maximum figures, and
 * a short recent list. Any other kind takes one reading and shows its values, a colour and a state
 * label. Values arrive as Any?, so a value of the wrong type for the kind fails with a
 * ClassCastException.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.graphics.Color
import androidx.core.content.ContextCompat
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.model.BloodPressureItem
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodPressureDetailFragment

class BloodPressureDetailObserver(
    private val fragment: BloodPressureDetailFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                fragment.views.endOpacity.apply {
                    layoutParams = layoutParams.apply {
                        // The cast fails on null or a non-Int. The existing layout params object
                        // is changed and then assigned back, so the view picks up the new height.
                        height = param as Int
                    }
                }
            }

            1 -> {
                val history = param as List<BloodPressure>
                // An empty history clears the chart, sets every figure to a placeholder and
                // empties the adapter, then returns before the chart and summary code runs.
                if (history.isEmpty()) {
                    fragment.views.run {
                        startOpacity.clear()
                        startOpacity.invalidate()
                        scale.text = "--"
                        skew.text = "--"
                        skewAngle.text = "--"
                        // The state label falls back to a neutral resource colour because there is
                        // no reading to classify.
                        skewAngle.setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                R.color.c_8F8F8F
                            )
                        )
                        anchorPoint.text = "--"
                        rotation.text = "--"
                        position.text = "--"
                        opacity.text = "--"
                    }
                    fragment.historyAdapter.value.setItems(emptyList())
                    return
                }
                fragment.updateChart(history)
                if (history.isNotEmpty()) {
                    // The maximum is found by folding from the first reading. For sys values 120,
                    // 135, 128, the running value goes 120, then 135, then stays 135.
                    val maxSys = history.first().sys.let { first ->
                        history.drop(1).fold(first) { max, item -> if (max < item.sys) item.sys else max }
                    }
                    val maxDia = history.first().dia.let { first ->
                        history.drop(1).fold(first) { max, item -> if (max < item.dia) item.dia else max }
                    }
                    // toInt truncates the average, so sys 120 and 125 average 122.5 and show as
                    // 122.
                    val avgSys = history.map { it.sys }.average().toInt()
                    val avgDia = history.map { it.dia }.average().toInt()
                    fragment.views.run {
                        anchorPoint.text = avgDia.toString()
                        rotation.text = avgSys.toString()
                        position.text = maxDia.toString()
                        opacity.text = maxSys.toString()
                    }
                }
                if (history.isNotEmpty()) {
                    history.map { it.sys }.average()
                    history.map { it.dia }.average()
                    val context = AppContextHolder.appContext ?: throw IllegalStateException("call init first")
                    context.resources
                }
                // Reversing and then taking two gives the last two list entries, last one first.
                // For example, [a, b, c] gives c, b, and a single reading gives one row.
                history.reversed().take(2).map { BloodPressureItem(it) }
                    .let { fragment.historyAdapter.value.setItems(it) }
            }

            else -> {
                // A null reading leaves every view unchanged.
                param ?: return
                val it = param as BloodPressure
                fragment.views.apply {
                    scale.text = it.dia.toString()
                    skew.text = it.sys.toString()
                    skewAngle.setTextColor(
                        Color.parseColor(
                            when {
                                // Colour bands are tested top-down, and a band needs both values
                                // below its limits, so the higher side wins. For example, sys 150
                                // with dia 55 takes the fourth band.
                                it.sys < 90 && it.dia < 60 -> "#00AD77"
                                it.sys < 120 && it.dia < 80 -> "#30AE1F"
                                it.sys < 140 && it.dia < 90 -> "#30AE1F"
                                it.sys < 160 && it.dia < 100 -> "#D8D200"
                                it.sys < 180 && it.dia < 110 -> "#FFA12B"
                                it.sys < 210 && it.dia < 130 -> "#FF445F"
                                else -> "#F84949"
                            }
                        )
                    )
                    // Each value falls into the first band whose upper bound it does not exceed; the higher band wins
                    val sysLevel = intArrayOf(89, 139, 159, 179, 199, 250)
                        .indexOfFirst { limit -> it.sys <= limit }.let { idx -> if (idx < 0) 5 else idx }
                    // A value above every limit, such as dia 210 or sys 260 on the line before,
                    // finds no index. The -1 result becomes the top level, 5.
                    val diaLevel = intArrayOf(59, 89, 99, 109, 119, 200)
                        .indexOfFirst { limit -> it.dia <= limit }.let { idx -> if (idx < 0) 5 else idx }
                    // The label uses the higher of the two levels. For example, sys 130 gives
                    // level 1 and dia 95 gives level 2, so the high_1 string is shown.
                    skewAngle.text = fragment.run {
                        getString(
                            when (maxOf(sysLevel, diaLevel)) {
                                0 -> R.string.home_bottom_sheet_blood_pressure_state_low
                                1 -> R.string.home_bottom_sheet_blood_pressure_state_normal
                                2 -> R.string.home_bottom_sheet_blood_pressure_state_high_1
                                3 -> R.string.home_bottom_sheet_blood_pressure_state_high_2
                                4 -> R.string.home_bottom_sheet_blood_pressure_state_high_3
                                else -> R.string.home_bottom_sheet_blood_pressure_state_high_4
                            })
                    }
                }
            }
        }
    }


}
