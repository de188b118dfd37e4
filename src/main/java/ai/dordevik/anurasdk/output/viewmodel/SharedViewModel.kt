package ai.dordevik.anurasdk.output.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.midator.pulse.db.model.PulseFace

/**
 * Activity-scoped report state shared by the report pages. [reportData] holds the face record
 * the pages show; ReportFragment and ReportPreviewFragment observe it.
 */
class SharedViewModel : ViewModel() {
    val reportData = MutableLiveData<PulseFace>()
}
