package ai.dordevik.anurasdk.output.picker

import ai.dordevik.anurasdk.output.bloodocr.DateSetListener
import ai.dordevik.anurasdk.output.bloodocr.TimeSetListener
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Opens a date picker (mode 0) or a 24-hour time picker (mode 1) seeded from [calendar]; the pick
 * is written into [calendar] and shown in [text] with [format].
 */
class DatePickerListener(
    val context: Context,
    val calendar: Calendar,
    val text: TextView,
    val format: SimpleDateFormat,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 0) {
            DatePickerDialog(
                context, DateSetListener(calendar, text, format, 2),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        } else {
            TimePickerDialog(
                context, TimeSetListener(calendar, text, format, 2),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true
            ).show()
        }
    }
}
