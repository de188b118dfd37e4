package ai.dordevik.anurasdk.output.bloodpressuresheet

import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.viewbinding.BloodOxygenBinding
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.midator.pulse.R
import com.midator.pulse.feature.bloodpressure.bottomsheet.view.BloodPressureStandardLineView

/**
 * Writes one value into the sheet's views. kind picks the target, and value must have the type
 * that branch casts to.
 */
class BloodPressureSheetBinder(
    val host: DataHub,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> ((host.tertiary as BloodOxygenBinding).systolicValueText as TextView).text = value as String
            1 -> ((host.tertiary as BloodOxygenBinding).diastolicValueText as TextView).text = value as String
            2 -> {
                val endColor = value as Int?
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                val gradientDrawable =
                    context
                        .resources
                        .getDrawable(R.drawable.shape_home_bottom_sheet_blood_pressure_state_color, null) as GradientDrawable
                // A null color throws here.
                gradientDrawable.setColor(endColor!!)
                ((host.tertiary as BloodOxygenBinding).stateIndicatorView as View).background = gradientDrawable
            }
            // The instruction text is rebuilt with the new systolic value and the current
            // diastolic value, so it stays correct whichever value changes first.
            3 -> {
                val systolic = value as String
                ((host.tertiary as BloodOxygenBinding).instructionText as TextView).text =
                    (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(
                        R.string.home_bottom_sheet_blood_pressure_value_instruction,
                        systolic,
                        (host.secondary as BackHomeViewModel).diastolicValue.value,
                    )
            }
            // Same as above, but with the new diastolic value and the current systolic value.
            4 -> {
                val diastolic = value as String
                ((host.tertiary as BloodOxygenBinding).instructionText as TextView).text =
                    (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(
                        R.string.home_bottom_sheet_blood_pressure_value_instruction,
                        (host.secondary as BackHomeViewModel).systolicValue.value,
                        diastolic,
                    )
            }
            // Levels 0..5 move the marker to the matching boundary. Any other level is stored, but
            // the marker stays where it was. boundaries must hold at least six values.
            5 -> {
                val level = value as Int
                val standardLineView = (host.tertiary as BloodOxygenBinding).standardLineView as BloodPressureStandardLineView
                standardLineView.level = level
                val y = standardLineView.boundaries
                when (level) {
                    0 -> standardLineView.markerY = y[0]
                    1 -> standardLineView.markerY = y[1]
                    2 -> standardLineView.markerY = y[2]
                    3 -> standardLineView.markerY = y[3]
                    4 -> standardLineView.markerY = y[4]
                    5 -> standardLineView.markerY = y[5]
                }
                // Requests a redraw, since the view's level and marker were changed directly.
                standardLineView.invalidate()
            }
            else -> ((host.tertiary as BloodOxygenBinding).summaryText as TextView).text = value as String
        }
    }
}
