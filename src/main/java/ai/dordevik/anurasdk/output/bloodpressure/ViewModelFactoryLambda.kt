/*
 * Returns the given BloodPressureDetailActivity's default ViewModelProvider.Factory each time this
 * function object is invoked.
 */
package ai.dordevik.anurasdk.output.bloodpressure

import androidx.lifecycle.ViewModelProvider
import com.midator.pulse.feature.bloodpressure.detail.ui.activity.BloodPressureDetailActivity

class ViewModelFactoryLambda(private val activity: BloodPressureDetailActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
