/*
 * Click handler with two separate jobs, fixed by which public constructor built it. One job closes
 * an SpO2 dialog and launches the blood oxygen report with the selected percentage and the
 * Calendar's epoch milliseconds. The other job opens a glucose picker with a value wheel and a
 * two-entry unit wheel. WheelSelectionListener and ConfirmClickListener share one unit flag and
 * the same value lists. Saving goes through a ValueUpdater bound to the caller's refs and label.
 */
package ai.dordevik.anurasdk.output.picker

import ai.dordevik.anurasdk.output.adapter.TaggedAdapter
import ai.dordevik.anurasdk.output.bloodocr.BloodScanFragment
import ai.dordevik.anurasdk.output.bloodocr.ConfirmClickListener
import ai.dordevik.anurasdk.output.bloodocr.ValueUpdater
import ai.dordevik.anurasdk.output.bloodocr.WheelSelectionListener
import ai.dordevik.anurasdk.output.common.ReportLauncher
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.midator.pulse.R
import com.midator.pulse.feature.measure.capture.ui.activity.BloodOxygenReportActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * The slots are untyped, and the casts in onClick rely on the matching public constructor having
 * filled them for its mode.
 */
class ReportPickerClickListener private constructor(
    val mode: Int,
    val owner: Any,
    val selected: Ref.IntRef,
    val holder: Any,
    val value: Any,
) : View.OnClickListener {
    /**
     * In SpO2 mode, owner is the dialog, selected is the SpO2 value, holder is the Context that
     * starts the report and value is the Calendar that gives the time.
     */
    constructor(dialog: BottomSheetDialog, activity: Context, spo2Value: Ref.IntRef, timestamp: Calendar) :
        this(MODE_BLOOD_SPO2_CONFIRM, dialog, spo2Value, activity, timestamp)

    /**
     * In glucose mode, selected is the unit ref, holder is the glucose value ref and value is the
     * label; all three go into the ValueUpdater.
     */
    constructor(fragment: BloodScanFragment, unit: Ref.IntRef, value: Ref.FloatRef, label: TextView) :
        this(MODE_BLOOD_SCAN_PICKER, fragment, unit, value, label)

    override fun onClick(view: View) {
        when (mode) {
            MODE_BLOOD_SPO2_CONFIRM -> {
                (owner as BottomSheetDialog).dismiss()
                val resultValue = BloodOxygenReportActivity.LEVEL_NORMAL
                val spo2 = (selected as Ref.IntRef).element
                val timestamp = (value as Calendar).timeInMillis
                ReportLauncher.startBloodOxygenReport(holder as Context, spo2, timestamp)
            }

            else -> {
                val fragment = owner as BloodScanFragment
                val dialogContext = fragment.requireContext()
                val bloodOcrUnit = (selected as Ref.IntRef).element
                val setValue = ValueUpdater(selected, holder as Ref.FloatRef, value as TextView)

                // Glucose values: mg/dL as integers, mmol/L in 0.1 steps
                val mgdlValues = (36..378).toList()

                // Integers 20..210 divided by 10 give 191 entries, 2.0, 2.1 up to 21.0, with no
                // drift from repeatedly adding 0.1. The mg/dL range 36..378 holds 343 entries.
                val baseGlucoseValues =
                    (20..210).map { it / 10.0f }

                val dialogView = fragment.layoutInflater.inflate(R.layout.dialog_blood_ocr_picker, null)
                dialogView.findViewById<TextView>(R.id.dialog_picker_title)
                    .text = fragment.getString(R.string.blood_ocr_glucose)

                val wheelValue =
                    dialogView.findViewById<com.contrarywind.view.WheelView>(R.id.dialog_picker_wheel_value)
                val wheelUnit =
                    dialogView.findViewById<com.contrarywind.view.WheelView>(R.id.dialog_picker_wheel_unit)
                val unitFixedLabel =
                    dialogView.findViewById<TextView>(R.id.dialog_picker_unit_fixed)
                // Unlike the SpO2 picker, this one shows the unit wheel and hides the fixed label,
                // so the user can switch units.
                wheelUnit.visibility = View.VISIBLE
                unitFixedLabel.visibility = View.GONE

                val wheelUnitTextColor =
                    ContextCompat.getColor(
                        dialogContext,
                        R.color.c_666666
                    )

                // The value wheel gets black for the centre and light grey outside. The unit wheel
                // below uses one grey for both, so colour does not mark the selected unit.
                WheelViewStyler.styleWheel(
                    view = wheelValue,
                    context = dialogContext,
                    textSize = 30.0f,
                    typeface = Typeface.DEFAULT_BOLD,
                    textColorCenter = ContextCompat.getColor(
                        dialogContext,
                        R.color.black
                    ),
                    textColorOut = ContextCompat.getColor(
                        dialogContext,
                        R.color.c_b3b3b3
                    )
                )

                WheelViewStyler.styleWheel(
                    view = wheelUnit,
                    context = dialogContext,
                    textSize = 16.0f,
                    typeface = Typeface.DEFAULT,
                    textColorCenter = wheelUnitTextColor,
                    textColorOut = wheelUnitTextColor
                )

                val unitOptions = listOf(
                    fragment.getString(R.string.blood_sugar_unit_mmol_l),
                    fragment.getString(R.string.blood_sugar_unit_mg_dl)
                )
                wheelUnit.adapter = TaggedAdapter(10, unitOptions)
                // Index 0 is the mmol/L entry. It matches the flag set to true below and the mmol
                // values loaded next, so all three start out consistent.
                wheelUnit.currentItem = 0

                val selectedUnitIsMmol = Ref.BooleanRef().apply {
                    element = true
                }
                // Fills the value wheel with the mmol/L list before any unit change, and passes
                // the stored unit value along.
                BloodScanFragment.applyMmolValues(wheelValue, baseGlucoseValues, bloodOcrUnit)

                // This listener and ConfirmClickListener receive the same BooleanRef and lists, so
                // both see the same unit state.
                wheelUnit.setOnItemSelectedListener(
                    WheelSelectionListener(
                        selectedUnitIsMmol,
                        baseGlucoseValues,
                        wheelValue,
                        mgdlValues
                    )
                )

                val dialog =
                    BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialogTheme)
                dialog.setContentView(dialogView)
                dialog.setCancelable(true)
                dialog.setOnShowListener(BottomSheetShowListener(dialog, BottomSheetShowListener.MODE_DEFAULT))

                dialogView.findViewById<View>(R.id.dialog_picker_close)
                    .setOnClickListener(DialogDismissListener(dialog, 6))
                dialogView.findViewById<View>(R.id.dialog_picker_cancel)
                    .setOnClickListener(DialogDismissListener(dialog, 7))
                dialogView.findViewById<View>(R.id.dialog_picker_save).setOnClickListener(
                    ConfirmClickListener(
                        setValue,
                        dialog,
                        selectedUnitIsMmol,
                        baseGlucoseValues,
                        wheelValue,
                        mgdlValues
                    )
                )
                dialog.show()
            }
        }
    }

    companion object {
        private const val MODE_BLOOD_SPO2_CONFIRM = 0
        private const val MODE_BLOOD_SCAN_PICKER = 1
    }
}
