/*
 * Returns the hosting activity's default ViewModel factory when invoked. requireActivity throws if
 * the fragment is not attached at that moment.
 */
package ai.dordevik.anurasdk.output.bloodocr

import androidx.lifecycle.ViewModelProvider
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodSugarDetailFragment

class BloodSugarDetailFactorySupplier(
    val fragment: BloodSugarDetailFragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
