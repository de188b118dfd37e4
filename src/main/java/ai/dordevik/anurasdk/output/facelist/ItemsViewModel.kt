/*
 * Loads blood-oxygen records from DatabaseHolder on the IO dispatcher and publishes them as
 * LiveData, together with a selected record that defaults to the last one loaded.
 */
package ai.dordevik.anurasdk.output.facelist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.db.model.BloodOxygen

class ItemsViewModel : ViewModel() {
    val mutableItems = MutableLiveData<List<BloodOxygen>>(emptyList())
    val items: MutableLiveData<List<BloodOxygen>> = mutableItems
    val mutableSelectedItem = MutableLiveData<BloodOxygen?>(null)
    val selectedItem: MutableLiveData<BloodOxygen?> = mutableSelectedItem

    /**
     * The work runs in viewModelScope, so it is cancelled with the view model, and the values are
     * set back on the main thread.
     */
    fun loadItems() {
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) {
                withContext(Dispatchers.IO) { DatabaseHolder.getBloodOxygenItems() }
            }
            mutableItems.value = items
            // An empty result leaves any earlier selection in place.
            if (items.isNotEmpty()) {
                mutableSelectedItem.value = items.last()
            }
        }
    }
}
