/*
 * Supplies either the hosting activity's ViewModelStore (type 0) or its default creation extras
 * (any other type), read from the activity on each invoke.
 */
package ai.dordevik.anurasdk.output.fragments

import com.midator.pulse.feature.pulse.front.report.ui.fragment.PulseResultReportFragmentNew

class ActivityViewModelStoreProvider(
    val fragment: PulseResultReportFragmentNew,
    val type: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }

    }
}
