/*
 * Returns the hosting activity's ViewModel store for mode 0 and its default creation extras for
 * any other mode. View models resolved through it therefore live in the activity's store.
 */
package ai.dordevik.anurasdk.output.bloodocr

import com.midator.pulse.feature.measure.capture.ui.fragment.HeartRateDetailFragment

class HeartRateDetailStoreSupplier(
    val mode: Int,
    val fragment: HeartRateDetailFragment,
) : Function0<Any> {
    override fun invoke(): Any = when (mode) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
