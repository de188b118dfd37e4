/*
 * Gives the ViewModel creation extras on demand. It resolves the owner and uses that owner's
 * default extras when it provides a default factory, otherwise CreationExtras.Empty.
 */
package ai.dordevik.anurasdk.output.diet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class DietViewModelExtrasLambda(val viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return ((viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
    }
}
