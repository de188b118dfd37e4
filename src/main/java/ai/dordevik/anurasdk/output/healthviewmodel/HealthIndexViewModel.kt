package ai.dordevik.anurasdk.output.healthviewmodel

import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.db.model.Pulse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class HealthIndexViewModel : ViewModel() {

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

    /** The lists the charts show, as the back home compares its selections with their ends. */
    val rangesList get() = Ranges(_primaryList.value.orEmpty(), _secondaryList.value.orEmpty())

    class Ranges(val primaryList: List<Any>, val secondaryList: List<Any>)

    /** The selected pulse (the newest one after an insert), which the back home hands to the pulse report. */
    val pulseData: LiveData<Pulse>
        get() = MutableLiveData<Pulse>(_primarySelection.value.let { if (it is List<*>) it.lastOrNull() else it } as Pulse?)

    /** The pulse card's "next": the pulse after the selected one. */
    fun selectLeft() = step(_primaryList, _primarySelection)

    /** The blood-pressure card's "next": the reading after the selected one. */
    fun selectRight() = step(_secondaryList, _secondarySelection)

    /** The date and the header go back to the newest pulse. */
    fun onToggle() {
        _primaryList.value?.lastOrNull()?.let { _primarySelection.value = it }
    }

    fun setPageSelection() = onToggle()

    private fun step(list: LiveData<List<Any>>, selection: MutableLiveData<Any>) {
        val items = list.value ?: return
        val index = items.indexOf(selection.value)
        if (index + 1 in items.indices) selection.value = items[index + 1]
    }
}
