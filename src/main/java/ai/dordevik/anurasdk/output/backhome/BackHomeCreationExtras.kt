/*
 * Produces view-model creation extras from a lazily resolved owner. The first call forces the lazy
 * value. If the owner offers a default factory, its default extras are returned; otherwise
 * CreationExtras.Empty is returned.
 */
package ai.dordevik.anurasdk.output.backhome

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy
import kotlin.jvm.functions.Function0

class BackHomeCreationExtras(val ownerProducer: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = ownerProducer.value
        // CreationExtras.Empty covers owners that do not implement
        // HasDefaultViewModelProviderFactory, so the result is never null.
        return (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else null)
            ?: CreationExtras.Empty
    }
}
