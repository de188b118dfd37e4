/*
 * Builds CreationExtras for a lazily resolved ViewModelStoreOwner, using the owner's default
 * extras when it offers a default factory and CreationExtras.Empty otherwise.
 */
package ai.dordevik.anurasdk.output.h5

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class b(@JvmField val f: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading f.value resolves the Lazy here, so the owner is first obtained when extras are
        // requested.
        val owner = f.value
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
