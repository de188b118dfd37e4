/*
 * When invoked, supplies the hosting activity's default ViewModel factory for the report fragment.
 */
package ai.dordevik.anurasdk.output.fragments

import com.midator.pulse.feature.pulse.front.report.ui.fragment.PulseResultReportFragmentNew

class ActivityViewModelFactoryProvider(
    val fragment: PulseResultReportFragmentNew
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        // requireActivity throws if the fragment is not attached when this is invoked.
        return fragment.requireActivity().defaultViewModelProviderFactory

    }
}
