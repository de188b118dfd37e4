package ai.dordevik.anurasdk.output.list

import ai.dordevik.anurasdk.output.dao.BloodPressureQuery
import ai.dordevik.anurasdk.output.facelist.SessionViewModel as ListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the list on the IO dispatcher and posts it to the view model. */
class LoadListLambda(private val viewModel: ListViewModel) {
    suspend fun run(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) { BloodPressureQuery()(this) as List<com.midator.pulse.db.model.BloodPressure> }
        // postValue may be called from any thread; LiveData delivers the value on the main thread.
        viewModel.items.postValue(result)
    }
}
