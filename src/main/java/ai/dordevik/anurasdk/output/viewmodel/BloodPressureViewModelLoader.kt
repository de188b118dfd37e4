package ai.dordevik.anurasdk.output.viewmodel

import ai.dordevik.anurasdk.output.dao.BloodPressureQuery
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import com.midator.pulse.db.model.BloodPressure
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar

/**
 * The add sheet's save (run on the IO dispatcher): stores the reading chosen on the sheet (its two
 * wheels, date and time, and the category it falls in) as a blood_pressure row, then reloads the
 * stored readings into the view model. The second argument is unused.
 */
class BloodPressureViewModelLoader(val viewModel: BackHomeViewModel, val unused: Any?) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val time = Calendar.getInstance()
        // The view model's month counts from 1, Calendar's from 0
        time.set(viewModel.year, viewModel.month - 1, viewModel.day, viewModel.hour, viewModel.minute, 0)
        DatabaseHolder.insertBloodPressure(
            BloodPressure(
                sys = viewModel.systolicValue.value!!,
                dia = viewModel.diastolicValue.value!!,
                status = viewModel.statusLabel.value.orEmpty(),
                createTime = time.timeInMillis,
            )
        )
        viewModel.bloodPressures.postValue(BloodPressureQuery()(scope) as List<BloodPressure>)
    }
}
