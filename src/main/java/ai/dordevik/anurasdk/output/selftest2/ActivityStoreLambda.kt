package ai.dordevik.anurasdk.output.selftest2

import com.midator.pulse.feature.selftest.ui.fragment.SelfTestFragment

/** Supplies the activity's view model store ([kind] 0) or its default creation extras. */
class ActivityStoreLambda(@JvmField val fragment: SelfTestFragment, @JvmField val kind: Int) :
    Function0<Any> {
    /**
     * requireActivity throws when the fragment is not attached. Any kind other than 0 returns the
     * creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
