/*
 * Hands back the held BackCameraHomeFragment as a no-argument function; both branches of the index
 * check return that same instance, so every index gives it.
 */
package ai.dordevik.anurasdk.output.backhome

import androidx.fragment.app.Fragment

import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackCameraHomeFragment

class BackCameraFragmentSupplier(private val fragment: BackCameraHomeFragment, private val index: Int) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return when (index) {
            0 -> fragment
            else -> fragment
        }
    }
}
