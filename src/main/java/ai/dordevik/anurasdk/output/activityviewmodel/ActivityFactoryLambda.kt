/*
 * Wraps a TrainDetailActivity as a no-argument function that returns the activity's default
 * ViewModelProvider.Factory on each call.
 */
package ai.dordevik.anurasdk.output.activityviewmodel

import androidx.lifecycle.ViewModelProvider
import com.midator.pulse.exercise.train.activity.TrainDetailActivity

class ActivityFactoryLambda(val activity: TrainDetailActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
