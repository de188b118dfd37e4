/*
 * Supplies creation extras from a lazily resolved ViewModelStoreOwner: the owner's default extras
 * when it has them, otherwise CreationExtras.Empty.
 */
package ai.dordevik.anurasdk.output.fragmentviewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(val viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val factory = viewModelLazy.value
        return if (factory is HasDefaultViewModelProviderFactory) {
            factory.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
