/*
 * Loads every pulse row on each load call: PulseQuery runs on the IO dispatcher, and the list is
 * then set on the main thread and exposed read-only as pulses.
 */
package ai.dordevik.anurasdk.output.vitals

import ai.dordevik.anurasdk.output.dao.PulseQuery
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.db.model.Pulse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The fingertip pulse readings (table pulse) of the heart-rate detail screen. */
class HeartRateDetailViewModel : ViewModel() {
    private val mutablePulses = MutableLiveData<List<Pulse>>()
    val pulses: LiveData<List<Pulse>> get() = mutablePulses

    @Suppress("UNCHECKED_CAST")
    fun load() {
        viewModelScope.launch {
            // withContext returns to viewModelScope's main dispatcher before the assignment, so
            // value is set directly.
            mutablePulses.value = withContext(Dispatchers.IO) { PulseQuery()(this) as List<Pulse> }
        }
    }
}
