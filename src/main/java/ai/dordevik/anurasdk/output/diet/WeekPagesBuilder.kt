package ai.dordevik.anurasdk.output.diet

import ai.dordevik.anurasdk.output.T4.DietDayFormat
import com.midator.pulse.feature.diet.model.DayItem
import com.midator.pulse.feature.diet.model.WeekPage
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar
import kotlin.coroutines.Continuation

/**
 * Builds the date strip's pages into [viewModel].weekPages: one Sunday-first week per page, from
 * the week of [firstInstallDate] (yyyy-MM-dd) to the current week. Days from the install day to
 * today can be picked; today is flagged. It is the body of a coroutine (CoroutineScope receiver,
 * continuation) that finishes without suspending.
 */
class WeekPagesBuilder(
    val firstInstallDate: String,
    val viewModel: DietViewModel,
    val completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val format = DietDayFormat.a.value
        val first = format.format(DietDayFormat.c(firstInstallDate).time)
        val today = format.format(Calendar.getInstance().time)
        val day = DietDayFormat.c(first)
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY))
        val pages = ArrayList<WeekPage>()
        while (format.format(day.time) <= today) {
            val days = ArrayList<DayItem>()
            repeat(7) {
                val date = format.format(day.time)
                days.add(DayItem(date, day.get(Calendar.DAY_OF_MONTH), date == today, date >= first && date <= today))
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            pages.add(WeekPage(days))
        }
        viewModel.weekPages.postValue(pages)
        return Unit
    }
}
