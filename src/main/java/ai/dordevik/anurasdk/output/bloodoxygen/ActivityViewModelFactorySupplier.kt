/*
 * Returns the hosting activity's default ViewModel factory on each call, read through
 * requireActivity, so it throws if the fragment is detached.
 */
package ai.dordevik.anurasdk.output.bloodoxygen

import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenAnalyzingFragment

class ActivityViewModelFactorySupplier(
    val fragment: BloodOxygenAnalyzingFragment,
) : () -> Any {
    override fun invoke(): Any =
        fragment.requireActivity().defaultViewModelProviderFactory
}
