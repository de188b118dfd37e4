/*
 * Resolves a ViewModelProvider.Factory on demand: reading the lazy owner forces its creation, and
 * when that owner offers a default factory it is used, otherwise the fragment's own default
 * factory is returned.
 */
package ai.dordevik.anurasdk.output.backhome

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackCameraHomeFragment

class FragmentViewModelFactory(private val fragment: BackCameraHomeFragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val ownerValue = owner.value
        return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
