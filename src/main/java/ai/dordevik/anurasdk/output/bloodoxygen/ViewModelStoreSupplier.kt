/*
 * Supplies, at call time, the hosting activity's view model store for type 0 or its default
 * creation extras for any other type, for activity-scoped view model lookups.
 */
package ai.dordevik.anurasdk.output.bloodoxygen

import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenMeasureFragment

class ViewModelStoreSupplier(val fragment: BloodOxygenMeasureFragment, val type: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
