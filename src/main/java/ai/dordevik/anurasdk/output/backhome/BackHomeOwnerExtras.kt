/*
 * Resolves the lazy owner and returns its default creation extras when it offers a default
 * factory. Otherwise it returns CreationExtras.Empty, so callers always get a non-null value.
 */
package ai.dordevik.anurasdk.output.backhome

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy
import kotlin.jvm.functions.Function0

class BackHomeOwnerExtras(val ownerProducer: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = ownerProducer.value
        // The elvis operator binds only to the else branch. The result still matches
        // BackHomeCreationExtras: owner extras when available, Empty otherwise.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else null ?: CreationExtras.Empty
    }
}
