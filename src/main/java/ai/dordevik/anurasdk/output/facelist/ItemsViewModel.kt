package ai.dordevik.anurasdk.output.facelist

import ai.dordevik.anurasdk.output.coroutines.Dispatchers
import ai.dordevik.anurasdk.output.coroutines.launch
import ai.dordevik.anurasdk.output.coroutines.withContext
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class ItemsViewModel : ViewModel() {
    val mutableItems = MutableLiveData<List<RecordEntity>>(emptyList())
    /**
     * items is the same object as mutableItems, so both names expose one writable LiveData.
     */
    val items: MutableLiveData<List<RecordEntity>> = mutableItems
    val mutableSelectedItem = MutableLiveData<RecordEntity?>(null)
    val selectedItem: MutableLiveData<RecordEntity?> = mutableSelectedItem

    fun loadItems() {
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) {
                withContext(Dispatchers.IO) { DatabaseHolder.getBloodOxygenItems() }
            }
            mutableItems.value = items
            // An empty result keeps the previous selection instead of clearing it.
            if (items.isNotEmpty()) {
                mutableSelectedItem.value = items.last()
            }
        }
    }
}
