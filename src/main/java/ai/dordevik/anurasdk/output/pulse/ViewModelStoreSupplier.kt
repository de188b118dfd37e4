/*
 * Returns the host activity's ViewModel store for case 0 and its default creation extras
 * otherwise, typed as Any, so callers must cast.
 */
package ai.dordevik.anurasdk.output.pulse

import com.midator.pulse.feature.measure.back.ui.fragment.MeasurePulseFragment

class ViewModelStoreSupplier(
    private val fragment: MeasurePulseFragment,
    private val caseIndex: Int,
): ()->Any{
    override fun invoke(): Any {
        return when(caseIndex){
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
