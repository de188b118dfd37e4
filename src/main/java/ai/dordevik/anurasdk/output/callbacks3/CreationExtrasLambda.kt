package ai.dordevik.anurasdk.output.callbacks3

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Returns the owner's default creation extras, or empty extras when the owner has no default factory.
 */
class CreationExtrasLambda(@JvmField val viewModelLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        // Owners that don't implement HasDefaultViewModelProviderFactory get CreationExtras.Empty,
        // so factories must cope without extras.
        return (viewModelLazy.value as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
    }
}
