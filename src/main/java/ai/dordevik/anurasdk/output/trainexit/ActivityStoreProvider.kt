package ai.dordevik.anurasdk.output.trainexit

import kotlin.jvm.functions.Function0

/**
 * Supplies the host activity's view model store (variant 0) or its default creation extras (any other variant).
 */
class ActivityStoreProvider(val fragment: TrainExitDialogFragment, val variant: Int) :
    Function0<Any> {
    /**
     * Both branches call requireActivity, so this throws IllegalStateException while the fragment
     * is not attached.
     */
    override fun invoke(): Any {
        return when (variant) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
