package ai.dordevik.anurasdk.output.bloodoxygen

import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenAnalyzingFragment

// kind 0 supplies the activity's ViewModelStore, any other kind its default CreationExtras.
class ActivityStoreSupplier(
    val fragment: BloodOxygenAnalyzingFragment,
    val kind: Int,
) : () -> Any {
    /**
     * requireActivity throws if the fragment is detached, so invoke only while it is attached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
