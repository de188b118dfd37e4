package ai.dordevik.anurasdk.output.callbacks3

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Returns the owner's default factory, falling back to the fragment's own default factory.
 */
class ViewModelFactoryLambda(@JvmField val defaultFactoryOwner: FrontCameraMeasureFragment2, @JvmField val viewModelLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        // When the resolved owner has no default factory, the default factory of
        // defaultFactoryOwner is used instead.
        return (viewModelLazy.value as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultFactoryOwner.getDefaultViewModelProviderFactory()
    }
}
