package ai.dordevik.anurasdk.output.bloodpressure

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.midator.pulse.db.model.BloodPressure

/**
 * The blood-pressure records of the home blood-pressure detail screen (the seven newest, oldest
 * first): loaded once, then reloaded whenever a reading is inserted (DatabaseHolder.secondaryFlow).
 */
class AlbumViewModel : ViewModel() {
    val itemsData = MutableLiveData<List<BloodPressure>>()

    suspend fun loadAlbums() {
        itemsData.postValue(DatabaseHolder.runOnIo())
    }

    suspend fun observeAlbums() {
        DatabaseHolder.secondaryFlow.collect(ViewUpdateCollector(5, this))
    }

    /** The reading the detail shows: the newest, or the one tapped on the trend chart. */
    val g = MediatorLiveData<BloodPressure?>().apply { addSource(itemsData) { value = it.lastOrNull() } }
}
