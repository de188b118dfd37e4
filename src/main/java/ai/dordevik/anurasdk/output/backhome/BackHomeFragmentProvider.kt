/*
 * Wraps the fragment as a no-argument function. Every variant value returns the same fragment
 * instance.
 */
package ai.dordevik.anurasdk.output.backhome

import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackHomeFragment

import kotlin.jvm.functions.Function0

class BackHomeFragmentProvider(val fragment: BackHomeFragment, val variant: Int) :
    Function0<BackHomeFragment> {
    override fun invoke(): BackHomeFragment {
        return when (variant) {
            0 -> fragment
            else -> fragment
        }
    }
}
