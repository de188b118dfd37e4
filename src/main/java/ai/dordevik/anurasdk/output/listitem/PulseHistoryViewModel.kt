/*
 * Loads the stored pulses once, as the view model is built: a coroutine on the IO dispatcher runs
 * PulseQuery and posts its result, cast to a list of Pulse, to observers on the main thread.
 */
package ai.dordevik.anurasdk.output.listitem

import ai.dordevik.anurasdk.output.dao.PulseQuery
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.db.model.Pulse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The stored fingertip pulse readings, newest first, for the back-camera pulse history. */
class PulseHistoryViewModel : ViewModel() {
    val pulses = MutableLiveData<List<Pulse>>()

    init {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(Dispatchers.IO) { pulses.postValue(PulseQuery()(this) as List<Pulse>) }
    }
}
