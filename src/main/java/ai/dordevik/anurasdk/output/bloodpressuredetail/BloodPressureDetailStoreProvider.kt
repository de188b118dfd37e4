/*
 * Returns the host activity's ViewModelStore for types 0 and 2, or its default CreationExtras for
 * any other type, as an untyped no-argument function.
 */
package ai.dordevik.anurasdk.output.bloodpressuredetail

import com.midator.pulse.feature.bloodpressure.detail.ui.fragment.BloodPressureDetailFragment

/**
 * Provides the activity's ViewModel store or creation extras
 */
class BloodPressureDetailStoreProvider(
    val fragment: BloodPressureDetailFragment,
    val type: Int
) : () -> Any {

    override fun invoke(): Any {
        // The result is typed Any, so the caller must cast it to match the type it chose.
        return when (type) {
            0, 2 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
