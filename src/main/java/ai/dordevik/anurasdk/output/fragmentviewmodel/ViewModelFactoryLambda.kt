/*
 * Chooses the view model factory for a PulseHistoryFragment at call time, using a lazily resolved
 * store owner.
 */
package ai.dordevik.anurasdk.output.fragmentviewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.midator.pulse.feature.pulse.back.history.ui.fragment.PulseHistoryFragment

class ViewModelFactoryLambda(
    val fragment: PulseHistoryFragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = viewModelLazy.value
        // An owner without a default factory falls through the elvis to the fragment's own default
        // factory, so a plain ViewModelStoreOwner still gets one.
        return (if (factory is HasDefaultViewModelProviderFactory) {
            factory.defaultViewModelProviderFactory
        } else {
            null
        }) ?: fragment.defaultViewModelProviderFactory
    }
}
