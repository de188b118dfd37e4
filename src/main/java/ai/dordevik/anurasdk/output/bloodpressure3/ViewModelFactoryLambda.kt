/*
 * Each call uses requireActivity, so it throws IllegalStateException if the fragment is not
 * attached to an activity.
 */
package ai.dordevik.anurasdk.output.bloodpressure3

import androidx.lifecycle.ViewModelProvider
import com.midator.pulse.feature.bloodpressure.history.ui.fragment.BloodPressureHistoryFragment

/**
 * Supplies the hosting activity's default view model factory.
 */
class ViewModelFactoryLambda(
    val fragment: BloodPressureHistoryFragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
