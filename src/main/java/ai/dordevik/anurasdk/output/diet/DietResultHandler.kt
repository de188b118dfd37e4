/*
 * Handles values that arrive through one Any? callback, with an integer kind fixed at construction
 * deciding how the value is cast and applied to the diet fragment. Most kinds take a Boolean
 * result flag. When it is true, they reset the matching LiveData to false, may show a toast and
 * reload diet records for fragment.currentDate alone. When it is false, they do nothing. The other
 * kinds install the week pager adapter, resize the unit view, bind one day's record or switch the
 * selected date. No cast is checked against the kind, so a value of the wrong type makes the cast
 * throw.
 */
package ai.dordevik.anurasdk.output.diet

import ai.dordevik.anurasdk.output.adapters.WeekPagerAdapter
import ai.dordevik.anurasdk.output.state.ProgressHolder
import ai.dordevik.anurasdk.output.week.WeekPagerBinding

import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.DietCommonBean
import com.midator.pulse.feature.diet.camera.model.DietWrapBean
import com.midator.pulse.feature.diet.camera.model.ExerciseCommonBean
import com.midator.pulse.feature.diet.model.DayItem
import com.midator.pulse.feature.diet.ui.fragment.DietFragment

class DietResultHandler(val fragment: DietFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val weeks = p1 as MutableList<DayItem>
                // Selecting weeks.size - 1 opens the pager on the last entry without a scroll
                // animation, for example index 3 for four weeks.
                val adapter = WeekPagerAdapter(fragment, weeks)
                ((fragment.binding!!.weekPager as WeekPagerBinding).vpWeek as ViewPager2).adapter = adapter
                ((fragment.binding!!.weekPager as WeekPagerBinding).vpWeek as ViewPager2).setCurrentItem(weeks.size - 1, false)
            }

            1 -> {
                if (p1 as Boolean) {
                    // Posting false first means a later delivery of this LiveData value takes the
                    // false branch, so the toast and the reload are not repeated.
                    fragment.viewModel.updateDietResult.postValue(false)
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.diet_update_success), Toast.LENGTH_SHORT).show()
                    fragment.viewModel.loadDietRecords(fragment.currentDate, fragment.currentDate)
                }
            }

            2 -> {
                if (p1 as Boolean) {
                    fragment.viewModel.updateFoodResult.postValue(false)
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.diet_update_success), Toast.LENGTH_SHORT).show()
                    fragment.viewModel.loadDietRecords(fragment.currentDate, fragment.currentDate)
                }
            }

            3 -> {
                if (p1 as Boolean) {
                    fragment.viewModel.deleteResult.postValue(false)
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.dialog_delete), Toast.LENGTH_SHORT).show()
                    fragment.viewModel.loadDietRecords(fragment.currentDate, fragment.currentDate)
                }
            }

            4 -> {
                if (p1 as Boolean) {
                    fragment.viewModel.deleteDietResult.postValue(false)
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.diet_delete_success), Toast.LENGTH_SHORT).show()
                    fragment.viewModel.loadDietRecords(fragment.currentDate, fragment.currentDate)
                }
            }

            5 -> {
                // p1 is a height in pixels, for example 120 sets the unit view to 120 px.
                // requestLayout is needed because changing layoutParams in place does not start a
                // layout pass by itself.
                fragment.binding!!.unit.layoutParams.height = p1 as Int
                fragment.binding!!.unit.requestLayout()
            }

            6 -> {
                val list = p1 as MutableList<DietWrapBean>?
                if (list.isNullOrEmpty()) {
                    val breakfast = DietCommonBean(0f, 0f, 0f, 0f, ArrayList())
                    val launch = DietCommonBean(0f, 0f, 0f, 0f, ArrayList())
                    val dinner = DietCommonBean(0f, 0f, 0f, 0f, ArrayList())
                    val snacks = DietCommonBean(0f, 0f, 0f, 0f, ArrayList())
                    val exercise = ExerciseCommonBean(0f, ArrayList())
                    fragment.bindDietRecord(
                        DietWrapBean(
                            "", breakfast, launch,
                            dinner, snacks, exercise
                        )
                    )
                } else {
                    // Only the first wrap is bound and any further entries are ignored. The
                    // reloads above request a single day, from currentDate to currentDate.
                    fragment.bindDietRecord(list[0])
                }
            }

            7 -> {
                val newDayItem = p1 as DayItem
                // A DayItem whose date is null or empty is ignored entirely, leaving currentDate,
                // the header and the selection unchanged.
                if (!newDayItem.date.isNullOrEmpty()) {
                    fragment.currentDate = newDayItem.date
                    fragment.updateWeekHeader()
                    fragment.viewModel.loadDietRecords(fragment.currentDate, fragment.currentDate)
                    // The posted item keeps only the tapped day and carries an empty date, with
                    // the two flags set to false and true.
                    SelectedDateHolder.selectedDateLiveData.postValue(
                        DayItem("", newDayItem.day, false, true)
                    )
                }
            }

            8 -> {
                if (p1 as Boolean) {
                    // Unlike the other Boolean kinds, this one clears ProgressHolder.progress
                    // instead of a view model flag and shows no toast.
                    ProgressHolder.progress.postValue(false)
                    fragment.viewModel.loadDietRecords(fragment.currentDate, fragment.currentDate)
                }
            }

            else -> {
                // Every kind above 8 handles the add result here, so a new kind needs its own
                // branch above this one.
                if (p1 as Boolean) {
                    fragment.viewModel.addDietResult.postValue(false)
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.diet_add_success), Toast.LENGTH_SHORT).show()
                    fragment.viewModel.loadDietRecords(fragment.currentDate, fragment.currentDate)
                }
            }
        }
    }

}
