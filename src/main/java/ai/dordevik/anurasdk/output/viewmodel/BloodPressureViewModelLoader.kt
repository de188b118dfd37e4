package ai.dordevik.anurasdk.output.viewmodel

import ai.dordevik.anurasdk.output.dao.BloodPressureQuery
import com.midator.pulse.db.model.BloodPressure
import kotlinx.coroutines.CoroutineScope

/**
 * Reloads the stored blood-pressure readings into the back home's view model (run on the IO
 * dispatcher after the add sheet's save). The second argument is unused.
 */
class BloodPressureViewModelLoader(val viewModel: BackHomeViewModel, val unused: Any?) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.bloodPressures.postValue(BloodPressureQuery()(scope) as List<BloodPressure>)
    }
}
