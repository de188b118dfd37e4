/*
 * Gives the ViewModel factory on demand. It resolves the owner from the Lazy and uses that owner's
 * default factory when it has one. Otherwise it falls back to the fragment's own default factory.
 */
package ai.dordevik.anurasdk.output.diet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.midator.pulse.feature.diet.ui.fragment.DietFragment

import kotlin.Lazy

class DietViewModelFactoryLambda(
    val fragment: DietFragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
