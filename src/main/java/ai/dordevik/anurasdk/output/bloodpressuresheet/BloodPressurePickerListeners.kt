package ai.dordevik.anurasdk.output.bloodpressuresheet

import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import android.widget.TimePicker

/** The blood-pressure sheet's date picker result: the day the reading is for, shown as yyyy.MM.dd. */
class BloodPressureDateListener(val host: DataHub) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val viewModel = host.secondary as BackHomeViewModel
        viewModel.year = year
        // The picker's months count from 0, the view model's from 1
        viewModel.month = month + 1
        viewModel.day = dayOfMonth
        viewModel.mutableDateText.value = String.format("%04d.%02d.%02d", year, month + 1, dayOfMonth)
    }
}

/** The blood-pressure sheet's time picker result, shown as HH:mm. */
class BloodPressureTimeListener(val host: DataHub) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val viewModel = host.secondary as BackHomeViewModel
        viewModel.hour = hourOfDay
        viewModel.minute = minute
        viewModel.mutableTimeText.value = String.format("%02d:%02d", hourOfDay, minute)
    }
}
