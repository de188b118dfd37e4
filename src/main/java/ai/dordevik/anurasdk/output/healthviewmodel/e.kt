package ai.dordevik.anurasdk.output.healthviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.midator.pulse.db.model.Pulse

/**
 * BackCameraHomeFragment's name for [HealthIndexViewModel], with the short names it reads:
 * pulses [e] and the selected pulse [g_2]; readings [i] (also [h]) and the selected reading [k],
 * which its chart listener sets through [j].
 */
class e : HealthIndexViewModel() {
    fun a() = loadAll()
    val e: LiveData<List<Any>> get() = primaryListView
    val g_2: LiveData<Any> get() = primarySelectionView
    val i: LiveData<List<Any>> get() = secondaryListView
    val h: LiveData<List<Any>> get() = secondaryListView
    val k: LiveData<Any> get() = secondarySelectionView
    @Suppress("UNCHECKED_CAST")
    val j: MutableLiveData<Any> get() = secondarySelectionView as MutableLiveData<Any>
    @Suppress("UNCHECKED_CAST")
    val pulseSelection: MutableLiveData<Any> get() = primarySelectionView as MutableLiveData<Any>
    val latestPulse: LiveData<Pulse> get() = pulseData
}
