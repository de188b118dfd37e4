package ai.dordevik.anurasdk.output.pulse

import ai.dordevik.anurasdk.output.dao.BloodOxygenQuery
import ai.dordevik.anurasdk.output.dao.BloodPressureQuery
import ai.dordevik.anurasdk.output.dao.BloodSugarQuery
import ai.dordevik.anurasdk.output.dao.PulseQuery
import ai.dordevik.anurasdk.output.startup.AppInitializer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.db.model.PulseFace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * What the home tab shows (empty and measured home): the login banner flag, the stored readings
 * of each kind for the vitals cards, and the latest face measurement. refresh() reloads the
 * readings from the database; the home screens call it on resume.
 */
class PulseRepository private constructor() {

    /** The float login banner; its close button turns it off for this run. */
    val loginTipVisible = MutableLiveData(true)

    /** Blood pressure readings. */
    val state = MutableLiveData<List<BloodPressure>>()

    /** Blood sugar readings. */
    val pulseResult = MutableLiveData<List<BloodSugar>>()

    /** Blood oxygen readings. */
    val totalRiskValue = MutableLiveData<List<BloodOxygen>>()

    /** Fingertip pulse readings. */
    val totalRiskLevel = MutableLiveData<List<Pulse>>()

    /** The face measurement the home shows (PulseViewModel decides which one). */
    val measureResult: LiveData<PulseFace?> get() = AppInitializer.getPulseViewModel().primaryFace

    @Suppress("UNCHECKED_CAST")
    fun refresh() {
        GlobalScope.launch(Dispatchers.IO) {
            state.postValue(BloodPressureQuery()(this) as List<BloodPressure>)
            pulseResult.postValue(BloodSugarQuery()(this) as List<BloodSugar>)
            totalRiskValue.postValue(BloodOxygenQuery()(this) as List<BloodOxygen>)
            totalRiskLevel.postValue(PulseQuery()(this) as List<Pulse>)
        }
    }

    companion object {
        private val shared by lazy { PulseRepository() }

        @JvmStatic
        fun getInstance(): PulseRepository = shared

        /** The newest [count] fingertip pulse readings, newest first. */
        @Suppress("UNCHECKED_CAST")
        suspend fun loadPulses(count: Int): List<Pulse> =
            coroutineScope { (PulseQuery()(this) as List<Pulse>).take(count) }
    }
}
