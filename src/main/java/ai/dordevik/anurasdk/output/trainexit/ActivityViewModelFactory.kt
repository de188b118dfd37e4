/*
 * Hands out the host activity's default view model factory. Calling it before the fragment is
 * attached throws IllegalStateException from requireActivity.
 */
package ai.dordevik.anurasdk.output.trainexit

import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0

class ActivityViewModelFactory(val fragment: TrainExitDialogFragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
