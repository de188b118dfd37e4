/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved store owner. It returns the owner's
 * own default factory when the owner offers one, and the fragment's default factory otherwise.
 */
package ai.dordevik.anurasdk.output.backhome

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackCameraHomeFragment

class ViewModelFactoryLambda(
    private val fragment: BackCameraHomeFragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved only at this point, when a factory is first requested.
        val viewModelStoreOwner = viewModelLazy.value
        return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            // If the owner's default factory is null, the fragment's default factory is used.
            viewModelStoreOwner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else fragment.defaultViewModelProviderFactory
    }
}
