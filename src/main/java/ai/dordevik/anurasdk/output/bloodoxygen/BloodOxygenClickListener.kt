/*
 * Handles two kinds of clicks on the blood oxygen measure screen, chosen by type: 0 sends a back
 * press through the activity's dispatcher, and any other value opens a bottom sheet for entering a
 * reading by hand. The sheet's listeners share one Calendar and one IntRef. The pickers therefore
 * write into the same value, date and time that the next button later reads.
 */
package ai.dordevik.anurasdk.output.bloodoxygen

import ai.dordevik.anurasdk.output.picker.BottomSheetShowListener
import ai.dordevik.anurasdk.output.picker.DatePickerListener
import ai.dordevik.anurasdk.output.picker.DialogDismissListener
import ai.dordevik.anurasdk.output.picker.PickerClickListener
import ai.dordevik.anurasdk.output.picker.ReportPickerClickListener
import com.midator.pulse.R
import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenMeasureFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

class BloodOxygenClickListener(val fragment: BloodOxygenMeasureFragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> {
                // Bottom sheet for entering a blood oxygen reading by hand.
                val context = fragment.requireContext()
                // A new dialog and view are built on every click, so the values start over each
                // time the sheet opens.
                val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
                val sheetView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_blood_oxygen_manual_bottom_sheet, null)
                bottomSheetDialog.setContentView(sheetView)
                // One calendar, set to the current time, backs both the date card and the time
                // card. The two DatePickerListener instances (modes 0 and 1) therefore edit the
                // same instant that the next button receives.
                val calendar = Calendar.getInstance(Locale.getDefault())
                val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                val simpleDateFormat2 = SimpleDateFormat("HH:mm", Locale.getDefault())
                // IntRef is a mutable box, so a change made through the picker listener is seen by
                // the next-button listener. It starts at 95, and that value is shown before any
                // pick.
                val intRef = Ref.IntRef()
                intRef.element = 95
                val spo2Text = sheetView.findViewById<TextView>(R.id.value_spo2)
                val dateText = sheetView.findViewById<TextView>(R.id.value_date)
                val timeText = sheetView.findViewById<TextView>(R.id.value_time)
                spo2Text.setText(intRef.element.toString())
                dateText.setText(simpleDateFormat.format(calendar.time))
                timeText.setText(simpleDateFormat2.format(calendar.time))
                sheetView.findViewById<View>(R.id.close).setOnClickListener(DialogDismissListener(bottomSheetDialog, 0))
                sheetView.findViewById<View>(R.id.card_spo2)
                    .setOnClickListener(PickerClickListener(context, intRef, spo2Text, 1))
                sheetView.findViewById<View>(R.id.card_date)
                    .setOnClickListener(DatePickerListener(context, calendar, dateText, simpleDateFormat, 0))
                sheetView.findViewById<View>(R.id.card_time)
                    .setOnClickListener(DatePickerListener(context, calendar, timeText, simpleDateFormat2, 1))
                sheetView.findViewById<View>(R.id.btn_next)
                    .setOnClickListener(ReportPickerClickListener(bottomSheetDialog, context, intRef, calendar))
                bottomSheetDialog.setOnShowListener(BottomSheetShowListener(bottomSheetDialog, 1))
                bottomSheetDialog.show()
            }
        }
    }
}
