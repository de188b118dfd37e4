/*
 * Applies one observed value to the blood pressure bottom sheet, with kind picking the target. 0
 * sets the creation hour, 4 the status text, 3 the status color swatch, and 1 and 2 the systolic
 * or diastolic half of the value instruction. 5 sets the standard-line segment, and any other kind
 * sets the creation date. The binding comes from host.tertiary, and for kinds 1 and 2 the other
 * half of the reading comes from the BackHomeViewModel in host.secondary. Kinds 1, 2 and 3 need
 * AppContextHolder.context set first and throw IllegalStateException otherwise.
 */
package ai.dordevik.anurasdk.output.bloodpressuresheet

import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.databinding.BottomSheetBloodPressureBinding
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.midator.pulse.R
import com.midator.pulse.feature.bloodpressure.bottomsheet.view.BloodPressureStandardLineView

class BloodPressureSheetBinder(
    val host: DataHub,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> ((host.tertiary as BottomSheetBloodPressureBinding).createHour as TextView).text = value as String
            4 -> ((host.tertiary as BottomSheetBloodPressureBinding).statusText as TextView).text = value as String
            3 -> {
                // value is a color int; a null color throws at the !! below.
                val endColor = value as Int?
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                val gradientDrawable =
                    context
                        .resources
                        .getDrawable(R.drawable.shape_home_bottom_sheet_blood_pressure_state_color, null) as GradientDrawable
                gradientDrawable.setColor(endColor!!)
                ((host.tertiary as BottomSheetBloodPressureBinding).statusColor as View).background = gradientDrawable
            }
            1 -> {
                // Only the systolic half comes from value; the diastolic half is the view model's
                // current diastolicValue.
                val systolic = value as String
                ((host.tertiary as BottomSheetBloodPressureBinding).bloodPressureValueInstruction as TextView).text =
                    (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(
                        R.string.home_bottom_sheet_blood_pressure_value_instruction,
                        systolic,
                        (host.secondary as BackHomeViewModel).diastolicValue.value,
                    )
            }
            2 -> {
                // Mirrors kind 1: the new diastolic text with the view model's current systolic
                // value.
                val diastolic = value as String
                ((host.tertiary as BottomSheetBloodPressureBinding).bloodPressureValueInstruction as TextView).text =
                    (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(
                        R.string.home_bottom_sheet_blood_pressure_value_instruction,
                        (host.secondary as BackHomeViewModel).systolicValue.value,
                        diastolic,
                    )
            }
            // Levels 0..5 move the cursor to the matching segment of the line.
            5 -> {
                val level = value as Int
                val standardLineView = (host.tertiary as BottomSheetBloodPressureBinding).standardLine as BloodPressureStandardLineView
                standardLineView.selectedSegment = level
                // Requests a redraw, since the view's segment was changed directly.
                standardLineView.invalidate()
            }
            else -> ((host.tertiary as BottomSheetBloodPressureBinding).createDate as TextView).text = value as String
        }
    }
}
