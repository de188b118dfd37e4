/*
 * Hands back one part of the hosting activity's ViewModel setup each time it is invoked, with kind
 * choosing which part.
 */
package ai.dordevik.anurasdk.output.trainvideo

import com.midator.pulse.exercise.train.fragment.TrainVideoFragment

class ActivityStoreLambda(private val fragment: TrainVideoFragment, private val kind:Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when(kind) {
            0 -> {
                fragment.requireActivity().viewModelStore
            }
            else -> {
                // Any kind other than 0 lands here.
                fragment.requireActivity().defaultViewModelCreationExtras
            }
        }
    }
}
