package ai.dordevik.anurasdk.output.facelist

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import ai.dordevik.anurasdk.output.coroutines.Dispatchers
import ai.dordevik.anurasdk.output.coroutines.Job
import ai.dordevik.anurasdk.output.coroutines.launch
import ai.dordevik.anurasdk.output.coroutines.withContext
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class SessionViewModel : ViewModel() {
    /**
     * Starts with no value, so observers see nothing until the first refresh finishes.
     */
    val mutableItems = MutableLiveData<List<RecordEntity>>()
    val items: MutableLiveData<List<RecordEntity>> = mutableItems
    val mutableSelectedItem = MutableLiveData<RecordEntity?>()
    val selectedItem: MutableLiveData<RecordEntity?> = mutableSelectedItem
    var job: Job? = null

    fun refresh() {
        // The observer is started only once and keeps collecting for the view model's lifetime.
        job ?: run {
            job = viewModelScope.launch {
                DatabaseHolder.secondaryFlow.collect(ViewUpdateCollector(3, this@SessionViewModel))
            }
        }
        // Unlike the observer, this reload runs on every refresh call.
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) {
                DatabaseHolder.runOnIo()
            }
            mutableItems.value = items
            // An empty list leaves any earlier selection in place.
            if (items.isNotEmpty()) {
                mutableSelectedItem.value = items.last()
            }
        }
    }
}
