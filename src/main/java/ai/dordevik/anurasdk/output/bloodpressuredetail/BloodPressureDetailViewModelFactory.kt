/*
 * Supplies the host activity's default ViewModelProvider.Factory when invoked as a no-argument
 * function, the same body as BloodPressureDetailDefaultFactory.
 */
package ai.dordevik.anurasdk.output.bloodpressuredetail

import androidx.lifecycle.ViewModelProvider
import com.midator.pulse.feature.bloodpressure.detail.ui.fragment.BloodPressureDetailFragment

/**
 * Provides the activity's default ViewModel factory
 */
class BloodPressureDetailViewModelFactory(
    val fragment: BloodPressureDetailFragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException unless the fragment is attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
