/*
 * Supplies the host activity's default ViewModel factory on each call, so ViewModels created with
 * it use the activity's factory.
 */
package ai.dordevik.anurasdk.output.pulse

import androidx.lifecycle.ViewModelProvider
import com.midator.pulse.feature.measure.back.ui.fragment.MeasurePulseFragment

class DefaultFactorySupplier(
    private val fragment: MeasurePulseFragment,
): () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
