/*
 * When invoked, returns the default ViewModel factory of the activity hosting the fragment, for
 * view models scoped to that activity.
 */
package ai.dordevik.anurasdk.output.trainvideo

import androidx.lifecycle.ViewModelProvider
import com.midator.pulse.exercise.train.fragment.TrainVideoFragment

class ActivityFactoryLambda(private val fragment: TrainVideoFragment) :
    Function0<ViewModelProvider.Factory?> {
    override fun invoke(): ViewModelProvider.Factory? =
        fragment.requireActivity().defaultViewModelProviderFactory
}
