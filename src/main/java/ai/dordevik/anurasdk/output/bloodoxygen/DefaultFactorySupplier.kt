/*
 * Supplies the hosting activity's default view model factory, read on each call, so view models
 * can be created at activity scope.
 */
package ai.dordevik.anurasdk.output.bloodoxygen

import androidx.lifecycle.ViewModelProvider
import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenMeasureFragment

class DefaultFactorySupplier(val fragment: BloodOxygenMeasureFragment) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
