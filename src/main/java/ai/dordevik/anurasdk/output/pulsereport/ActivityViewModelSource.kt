package ai.dordevik.anurasdk.output.pulsereport

import com.midator.pulse.feature.pulse.back.report.ui.fragment.PulseResultReportFragment

// Mode 0 supplies the activity's ViewModelStore, any other mode its default CreationExtras.
class ActivityViewModelSource(val fragment: PulseResultReportFragment, val mode: Int) :
    Function0<Any> {
    /**
     * Throws if the fragment isn't attached; values are activity-scoped, so ViewModels are shared
     * with it.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
