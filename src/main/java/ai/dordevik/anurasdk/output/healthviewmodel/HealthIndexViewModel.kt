package ai.dordevik.anurasdk.output.healthviewmodel

import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HealthIndexViewModel : ViewModel() {

    private val _primarySelection = MutableLiveData<Any>()
    val primarySelectionView: LiveData<Any> = _primarySelection

    private val _primaryList = MutableLiveData<List<Any>>()
    val primaryListView: LiveData<List<Any>> = _primaryList

    private val _secondarySelection = MutableLiveData<Any>()
    val secondarySelectionView: LiveData<Any> = _secondarySelection

    private val _secondaryList = MutableLiveData<List<Any>>()
    val secondaryListView: LiveData<List<Any>> = _secondaryList

    /**
     * Starts two collectors and one initial query. Each runs on Dispatchers.IO and ends when the
     * ViewModel is cleared.
     */
    fun loadAll() {
        // 监听 Flow 变化
        viewModelScope.launch(Dispatchers.IO) {
            // Null emissions are skipped, so the last posted selection stays in place. postValue
            // is needed because this runs off the main thread.
            DatabaseHolder.primaryFlow.collect { primary ->
                if (primary == null) return@collect
                _primarySelection.postValue(primary)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            DatabaseHolder.secondaryFlow.collect { secondary ->
                if (secondary == null) return@collect
                _secondarySelection.postValue(secondary)
            }
        }

        // 初始化查询
        viewModelScope.launch(Dispatchers.IO) {
            // Runs in sequence, so the primary list is posted before the secondary query starts.
            loadPrimary()
            loadSecond()
        }
    }


    private suspend fun loadPrimary(): List<Any> {
        val list = DatabaseHolder.runOnIoWithType(7)
        _primaryList.postValue(list)
        // Defaults to the first item only while nothing is selected. An empty list leaves the
        // selection unchanged.
        if (list.isNotEmpty() && _primarySelection.value == null) {
            _primarySelection.postValue(list[0])
        }
        return list
    }

    private suspend fun loadSecond(): List<Any> {
        val list = DatabaseHolder.runOnIo()
        _secondaryList.postValue(list)
        // Unlike the primary list, this replaces any current selection with the first item
        // whenever the list is non-empty.
        if (list.isNotEmpty()) _secondarySelection.postValue(list[0])
        return list
    }
}
