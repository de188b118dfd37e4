/*
 * Builds the CreationExtras for a ViewModel lookup from the lazily resolved owner's defaults, and
 * uses an empty set when the owner offers no defaults.
 */
package ai.dordevik.anurasdk.output.assistant

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 从 owner 取默认的 CreationExtras，owner 不提供时返回空的 CreationExtras
 */
class DefaultCreationExtrasLambda(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Reading ownerLazy.value resolves the owner the first time this runs.
        val factory = ownerLazy.value as? HasDefaultViewModelProviderFactory
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
