/*
 * Hands the hosting activity's default ViewModel factory to the fragment, so view models it
 * creates this way are scoped to the activity, not the fragment.
 */
package ai.dordevik.anurasdk.output.bloodocr

import androidx.lifecycle.ViewModelProvider
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodPressureDetailFragment

class ActivityFactorySupplier(private val fragment: BloodPressureDetailFragment) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
