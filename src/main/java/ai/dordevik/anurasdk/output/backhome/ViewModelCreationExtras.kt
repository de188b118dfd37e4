/*
 * Gives CreationExtras on demand from the lazily resolved owner, using its default extras when it
 * offers them and CreationExtras.Empty otherwise; reading owner.value forces the owner to be
 * created.
 */
package ai.dordevik.anurasdk.output.backhome

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtras(private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val ownerValue = owner.value
        return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
