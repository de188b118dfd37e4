package ai.dordevik.anurasdk.output.bloodpressure3

import com.midator.pulse.feature.bloodpressure.history.ui.fragment.BloodPressureHistoryFragment

/**
 * Supplies the hosting activity's view model store ([kind] 0) or its default creation extras (any other value).
 */
class ViewModelStoreLambda(
    val fragment: BloodPressureHistoryFragment,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // invoke only while attached.
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
}
