/*
 * Opens and saves a bottom-sheet picker for an SpO2 percentage from 50 to 100. One click class
 * plays two roles, chosen by mode. The opening click inflates the dialog, fills the wheel and
 * attaches a second PickerClickListener in MODE_SAVE to the save button. That saving click reads
 * the wheel, passes the number to an IntValueSetter and dismisses the dialog. The shared
 * Ref.IntRef carries the value between openings, so the wheel starts at the last saved number.
 */
package ai.dordevik.anurasdk.output.picker

import ai.dordevik.anurasdk.output.adapter.TaggedAdapter
import android.content.Context
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.midator.pulse.R
import com.contrarywind.view.WheelView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * The three untyped fields change meaning with mode. For MODE_SAVE they are the IntValueSetter,
 * the WheelView and the BottomSheetDialog. For any other mode, MODE_BLOOD included, they are a
 * Context, the Ref.IntRef holding the value and the TextView label.
 */
class PickerClickListener(
    val context: Any,
    val source: Any,
    val target: KeyEvent.Callback,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            MODE_SAVE -> {
                // Wheel index 0 stands for 50 %
                val selectedValue = (source as WheelView).currentItem + 50
                (context as IntValueSetter).invoke(selectedValue)
                (target as BottomSheetDialog).dismiss()
            }

            else -> {
                val current = (source as Ref.IntRef).element
                // The setter writes into the same ref that was read above, so the next opening
                // starts from the saved value.
                val setValue = IntValueSetter(source as Ref.IntRef, target as TextView, 0)
                val dialogContext = context as Context
                val inflater = LayoutInflater.from(dialogContext)
                val dialogView =
                    inflater.inflate(R.layout.dialog_blood_ocr_picker, null)
                val dialogTitle = dialogView.findViewById<TextView>(R.id.dialog_picker_title)
                dialogTitle.text = dialogContext.getString(R.string.blood_oxygen_spo2_label)

                val wheelValue =
                    dialogView.findViewById<com.contrarywind.view.WheelView>(R.id.dialog_picker_wheel_value)
                val wheelUnit =
                    dialogView.findViewById<com.contrarywind.view.WheelView>(R.id.dialog_picker_wheel_unit)
                val unitFixedLabel =
                    dialogView.findViewById<TextView>(R.id.dialog_picker_unit_fixed)
                // The unit wheel is hidden and a fixed percent label is shown instead, so the user
                // cannot pick a unit.
                wheelUnit.visibility = View.GONE
                unitFixedLabel.visibility = View.VISIBLE
                unitFixedLabel.text =
                    dialogContext.getString(R.string.blood_ocr_unit_percent)
                unitFixedLabel.textSize = 16.0f
                unitFixedLabel.setTextColor(
                    ContextCompat.getColor(
                        unitFixedLabel.context,
                        R.color.c_666666
                    )
                )
                unitFixedLabel.setTypeface(null, Typeface.NORMAL)

                WheelViewStyler.styleWheel(
                    view = wheelValue,
                    context = dialogContext,
                    textSize = 30.0f,
                    typeface = Typeface.DEFAULT_BOLD
                )

                val spo2Values = (50..100).map { it.toString() }
                wheelValue.adapter = TaggedAdapter(
                    10,
                    spo2Values
                )

                // Maps the stored percent to a wheel index. 72 gives 22; an out-of-range 120 is
                // clamped to 100 and gives 50; 0 is clamped to 50 and gives 0.
                wheelValue.currentItem =
                    (current.coerceIn(50, 100) - 50).coerceIn(
                        0,
                        spo2Values.lastIndex
                    )

                val dialog =
                    BottomSheetDialog(dialogContext, R.style.BottomSheetDialogTheme)
                dialog.setContentView(dialogView)
                dialog.setCancelable(true)
                dialog.setOnShowListener(BottomSheetShowListener(dialog, BottomSheetShowListener.MODE_DEFAULT))

                dialogView.findViewById<View>(R.id.dialog_picker_close)
                    .setOnClickListener(DialogDismissListener(dialog, 2))
                dialogView.findViewById<View>(R.id.dialog_picker_cancel)
                    .setOnClickListener(DialogDismissListener(dialog, 1))
                dialogView.findViewById<View>(R.id.dialog_picker_save).setOnClickListener(
                    PickerClickListener(
                        setValue,
                        wheelValue,
                        dialog,
                        MODE_SAVE
                    )
                )
                dialog.show()
            }
        }
    }

    companion object {
        const val MODE_SAVE = 0
        const val MODE_BLOOD = 1
    }
}
