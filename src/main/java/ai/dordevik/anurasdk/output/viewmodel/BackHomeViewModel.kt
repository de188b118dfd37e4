package ai.dordevik.anurasdk.output.viewmodel

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.BloodPressureQuery
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure

/**
 * State of the back home's add-blood-pressure sheet (DataHub kind 1): the date and time the
 * reading is for, the values chosen on the two wheels and the category they fall in.
 */
class BackHomeViewModel : ViewModel() {
    var year = 0
    var month = 0
    var day = 0
    var hour = 0
    var minute = 0

    /** The stored blood-pressure readings, newest first (loadAll and the sheet's save fill it). */
    val bloodPressures = MutableLiveData<List<BloodPressure>>()

    val mutableDateText = MutableLiveData<String>()
    val mutableTimeText = MutableLiveData<String>()
    val dateText: LiveData<String> get() = mutableDateText
    val timeText: LiveData<String> get() = mutableTimeText

    // The wheels open on 120 and 80
    val systolicValue = MutableLiveData(120)
    val diastolicValue = MutableLiveData(80)
    val systolicText: LiveData<String> = systolicValue.map { it.toString() }
    val diastolicText: LiveData<String> = diastolicValue.map { it.toString() }

    private val level = MutableLiveData(level(120, 80))
    /** 0 low, 1 normal, 2 high normal, 3..5 mild to severe hypertension. */
    val standardLevel: LiveData<Int> get() = level
    val statusLabel: LiveData<String> = level.map { string(LABELS[it]) }
    val statusColor: LiveData<Int> = level.map {
        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(COLORS[it], null)
    }

    fun selectSystolic(value: Int) {
        systolicValue.value = value
        level.value = level(value, diastolicValue.value!!)
    }

    fun selectDiastolic(value: Int) {
        diastolicValue.value = value
        level.value = level(systolicValue.value!!, value)
    }

    /** Posted by the back home's add buttons; the fragment opens the add sheet on it. */
    val addRequest = MutableLiveData<Boolean>()

    @Suppress("UNCHECKED_CAST")
    fun loadAll() {
        viewModelScope.launch(Dispatchers.IO) { bloodPressures.postValue(BloodPressureQuery()(this) as List<BloodPressure>) }
    }

    fun onAdd() {
        addRequest.value = true
    }

    // The sheet's state has no selection of its own: the back home's HealthIndexViewModel steps
    // the charts' selection on these clicks
    fun selectLeft() {}
    fun selectRight() {}
    fun onDate() {}
    fun setPageSelection() {}

    private fun string(id: Int) =
        (AppContextHolder.context ?: throw IllegalStateException("call init first")).getString(id)

    companion object {
        private val LABELS = intArrayOf(
            R.string.home_bottom_sheet_blood_pressure_state_low,
            R.string.home_bottom_sheet_blood_pressure_state_normal,
            R.string.home_bottom_sheet_blood_pressure_state_high_1,
            R.string.home_bottom_sheet_blood_pressure_state_high_2,
            R.string.home_bottom_sheet_blood_pressure_state_high_3,
            R.string.home_bottom_sheet_blood_pressure_state_high_4,
        )
        private val COLORS = intArrayOf(
            R.color.home_bottom_sheet_blood_pressure_color_low,
            R.color.home_bottom_sheet_blood_pressure_color_normal,
            R.color.home_bottom_sheet_blood_pressure_color_high_1,
            R.color.home_bottom_sheet_blood_pressure_color_high_2,
            R.color.home_bottom_sheet_blood_pressure_color_high_3,
            R.color.home_bottom_sheet_blood_pressure_color_high_4,
        )

        /** The higher of the systolic and diastolic bands, as the blood-pressure report grades a reading. */
        fun level(systolic: Int, diastolic: Int): Int {
            val sys = intArrayOf(89, 139, 159, 179, 199).indexOfFirst { systolic <= it }.let { if (it == -1) 5 else it }
            val dia = intArrayOf(59, 89, 99, 109, 119).indexOfFirst { diastolic <= it }.let { if (it == -1) 5 else it }
            return maxOf(sys, dia)
        }
    }
}
