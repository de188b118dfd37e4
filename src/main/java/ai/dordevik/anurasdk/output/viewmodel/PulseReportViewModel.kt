package ai.dordevik.anurasdk.output.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.midator.pulse.db.model.Pulse

/**
 * The back-camera pulse report's state, shared by PulseResultReportActivity (which posts the
 * pulse handed over in PulseHolder) and its fragment.
 */
class PulseReportViewModel : ViewModel() {

    /** What the report shows: the pulse value, its stored status and its state (0 normal, 1 fast, 2 slow). */
    data class PulseIndex(val pulse1: String?, val pulse2: String?, val pulseState: Int?)

    val pulseData = MutableLiveData<Pulse>()

    // Resting range 60..100 bpm, as the fragment's status texts use it
    val indexData: LiveData<PulseIndex> = pulseData.map { pulse ->
        val state = when {
            pulse.pulse > 100 -> 1
            pulse.pulse < 60 -> 2
            else -> 0
        }
        PulseIndex(pulse.pulse.toString(), pulse.status, state)
    }
}
