/*
 * Opens a number picker for one blood pressure reading when its view is clicked. The picker starts
 * at the current value of the shared IntRef, and it gets an IntValueSetter built over that same
 * ref and TextView, with 1 as the third argument for systolic and 2 for diastolic.
 */
package ai.dordevik.anurasdk.output.bloodocr

import ai.dordevik.anurasdk.output.picker.IntValueSetter
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class BloodPressureInputListener(
    val host: BloodScanFragment,
    val value: Ref.IntRef,
    val display: TextView,
    val targetType: Int
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        // A targetType of 0 selects systolic with bounds 60 and 250. Any other value, not just 1,
        // selects diastolic with bounds 40 and 200.
        when (targetType) {
            0 -> {
                host.showValuePicker(
                    host.requireContext(),
                    60,
                    250,
                    value.element,
                    host.getString(com.midator.pulse.R.string.blood_ocr_systolic),
                    IntValueSetter(value, display, 1)
                )
            }
            else -> {
                host.showValuePicker(
                    host.requireContext(),
                    40,
                    200,
                    value.element,
                    host.getString(com.midator.pulse.R.string.blood_ocr_diastolic),
                    IntValueSetter(value, display, 2)
                )
            }
        }
    }
}
