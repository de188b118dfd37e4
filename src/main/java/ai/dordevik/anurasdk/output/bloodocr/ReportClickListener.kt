/*
 * Handles the confirm click on the result bottom sheet: it dismisses the sheet and starts the
 * glucose or blood pressure report activity. Values are read from the refs at click time, so any
 * change made to them before the click is what gets sent. The measure time is sent as epoch
 * milliseconds from the Calendar.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureReportActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodSugarReportActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import java.util.Calendar

/**
 * The arguments are untyped. Their meaning and type depend on method: 0 needs IntRef, FloatRef and
 * Calendar; 1 needs IntRef, IntRef and Calendar. A wrong pairing throws ClassCastException.
 */
class ReportClickListener(
    val sheet: KeyEvent.Callback,
    val host: Any,
    val value1: Any,
    val value2: Any,
    val value3: Any,
    val method: Int
) : View.OnClickListener {
    
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // A method other than 0 or 1 does nothing, and the sheet is not dismissed either.
        when (method) {
            0 -> {
                (sheet as BottomSheetDialog).dismiss()
                // The sheet is dismissed before the host is cast, so a wrong host type throws only
                // after the sheet has closed.
                val fb = host as BloodScanFragment
                val context = fb.requireContext()
                val ref1 = value1 as Ref.IntRef
                val ref2 = value2 as Ref.FloatRef
                val calendar = value3 as Calendar
                // extra_value_mmol carries a Float, so the receiving activity must read it as a
                // float extra. Both glucose values are sent as given, with no check that they
                // agree.
                val intent = Intent(context, BloodSugarReportActivity::class.java)
                    .putExtra("extra_value_mgdl", ref1.element)
                    .putExtra("extra_value_mmol", ref2.element)
                    .putExtra("extra_measure_time", calendar.timeInMillis)
                context.startActivity(intent)
            }
            1 -> {
                (sheet as BottomSheetDialog).dismiss()
                val fb = host as BloodScanFragment
                val context = fb.requireContext()
                val ref1 = value1 as Ref.IntRef
                val ref2 = value2 as Ref.IntRef
                val calendar = value3 as Calendar
                // extra_measure_time uses the same key as method 0, so both report activities read
                // the time the same way.
                val intent = Intent(context, BloodPressureReportActivity::class.java)
                    .putExtra("extra_systolic", ref1.element)
                    .putExtra("extra_diastolic", ref2.element)
                    .putExtra("extra_measure_time", calendar.timeInMillis)
                context.startActivity(intent)
            }
        }
    }
}
