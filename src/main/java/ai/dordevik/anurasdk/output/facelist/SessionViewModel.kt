/*
 * Holds blood-pressure records and a selected record as LiveData for a view. The first refresh
 * call starts a collector on DatabaseHolder.secondaryFlow, and every refresh call reloads the list
 * on the IO dispatcher and selects its last row.
 */
package ai.dordevik.anurasdk.output.facelist

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.db.model.BloodPressure

class SessionViewModel : ViewModel() {
    val mutableItems = MutableLiveData<List<BloodPressure>>()
    val items: MutableLiveData<List<BloodPressure>> = mutableItems
    val mutableSelectedItem = MutableLiveData<BloodPressure?>()
    val selectedItem: MutableLiveData<BloodPressure?> = mutableSelectedItem
    /**
     * Stays null until the first refresh, and its being set is what makes later calls skip the
     * launch.
     */
    var job: Job? = null

    fun refresh() {
        // The observer is started only once and keeps collecting for the view model's lifetime.
        job ?: run {
            job = viewModelScope.launch {
                DatabaseHolder.secondaryFlow.collect(ViewUpdateCollector(3, this@SessionViewModel))
            }
        }
        // This launch is separate from the collector launch, so every refresh call reloads and
        // reselects.
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) {
                DatabaseHolder.runOnIo()
            }
            mutableItems.value = items
            // An empty result keeps whatever selection was set before.
            if (items.isNotEmpty()) {
                mutableSelectedItem.value = items.last()
            }
        }
    }
}
