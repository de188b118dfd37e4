package ai.dordevik.anurasdk.output.bloodpressure4

import ai.dordevik.anurasdk.output.dao.BloodPressureQuery
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.midator.pulse.db.model.BloodPressure
import kotlinx.coroutines.coroutineScope

/**
 * Every stored blood-pressure reading for the home history screen, newest first.
 */
class BloodPressureHistoryViewModel : ViewModel() {
    private val _list = MutableLiveData<List<BloodPressure>>()
    val bloodPressureHistoryList: LiveData<List<BloodPressure>> get() = _list

    /** Reads the table (call off the main thread) and posts the rows. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadList() = coroutineScope {
        _list.postValue(BloodPressureQuery()(this) as List<BloodPressure>)
    }
}
