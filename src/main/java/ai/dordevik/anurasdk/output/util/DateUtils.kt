/*
 * Formats epoch milliseconds by a caller's pattern and checks whether an instant falls on today,
 * in the default locale and time zone.
 */
package ai.dordevik.anurasdk.output.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date helpers over epoch milliseconds, in the default time zone. */
object DateUtils {

    fun formatDate(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))

    fun isToday(timeMillis: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val now = Calendar.getInstance()
        // Year is compared too, since day-of-year alone would match dates a year apart.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }
}
