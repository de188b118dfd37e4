package ai.dordevik.anurasdk.output.facelist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.db.model.BloodSugar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The glucose records of the detail screen (the seven newest, oldest first) and the selected one.
 * The list is reloaded on each request and again whenever a reading is inserted (eventFlow).
 */
class ListViewModel : ViewModel() {
    val mutableItems = MutableLiveData<List<BloodSugar>>()
    val itemsData: MutableLiveData<List<BloodSugar>> = mutableItems
    val listState: MutableLiveData<List<BloodSugar>> = mutableItems
    val mutableSelectedItem = MutableLiveData<BloodSugar?>()
    val selectedRecord: MutableLiveData<BloodSugar?> = mutableSelectedItem
    var job: Job? = null

    fun request() {
        job ?: run { job = viewModelScope.launch { observeRecordsTask() } }
        viewModelScope.launch { loadRecordsAndSelectLastTask() }
    }
}
