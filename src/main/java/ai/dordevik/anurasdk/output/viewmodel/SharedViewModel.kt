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

    /** Opened as its own screen (PulseResultReportActivityNew) rather than as a tab. */
    var enabled = false
    /** Opened right after the onboarding guide. */
    var fromGuide = false
    /** The tab shown, kept across view recreation. */
    @JvmField var selectedPage = 0
    /** The report is locked: its own screen for a user who is not a member (unlock button shown). */
    @JvmField var locked = false
}
