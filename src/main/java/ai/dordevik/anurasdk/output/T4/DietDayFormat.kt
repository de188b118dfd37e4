package ai.dordevik.anurasdk.output.T4

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The diet diary's day format (yyyy-MM-dd), in which its dates are kept and sent. */
object DietDayFormat {
    val a: Lazy<SimpleDateFormat> = lazy { SimpleDateFormat("yyyy-MM-dd", Locale.US) }

    /** The day [date] (yyyy-MM-dd) as a Calendar at its start. */
    fun c(date: String): Calendar = Calendar.getInstance().apply { time = a.value.parse(date)!! }
}
