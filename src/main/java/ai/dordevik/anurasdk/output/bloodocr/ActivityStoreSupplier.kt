/*
 * Returns the hosting activity's ViewModel store or its default creation extras on each call,
 * chosen by the kind fixed at construction.
 */
package ai.dordevik.anurasdk.output.bloodocr

import com.midator.pulse.feature.measure.capture.ui.fragment.BloodPressureDetailFragment

class ActivityStoreSupplier(
    private val fragment: BloodPressureDetailFragment,
    private val kind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        // Kind 0 gives the store, and any other value gives the creation extras.
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
