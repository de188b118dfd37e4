package ai.dordevik.anurasdk.output.bloodpressure

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import ai.dordevik.anurasdk.output.dao.BloodPressureQuery
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.midator.pulse.db.model.BloodPressure
import kotlinx.coroutines.coroutineScope

/**
 * The blood-pressure records of the home blood-pressure detail screen: loaded once, then reloaded
 * whenever a reading is inserted (DatabaseHolder.secondaryFlow).
 */
class AlbumViewModel : ViewModel() {
    val itemsData = MutableLiveData<List<BloodPressure>>()

    @Suppress("UNCHECKED_CAST")
    suspend fun loadAlbums() {
        itemsData.postValue(coroutineScope { BloodPressureQuery()(this) } as List<BloodPressure>)
    }

    suspend fun observeAlbums() {
        DatabaseHolder.secondaryFlow.collect(ViewUpdateCollector(5, this))
    }
}
