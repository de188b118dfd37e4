/*
 * Resolves the lazily held ViewModelStoreOwner and returns its viewModelStore; the first call runs
 * the Lazy's initializer, and later calls reuse the owner it produced.
 */
package ai.dordevik.anurasdk.output.callbacks3

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Returns the view model store of the lazily resolved owner.
 */
class ViewModelStoreLambda(@JvmField val viewModelLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>, @JvmField val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Every branch, else included, does the same thing, so caseIndex has no effect on the result.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> viewModelLazy.value.viewModelStore
        1 -> viewModelLazy.value.viewModelStore
        2 -> viewModelLazy.value.viewModelStore
        3 -> viewModelLazy.value.viewModelStore
        4 -> viewModelLazy.value.viewModelStore
        5 -> viewModelLazy.value.viewModelStore
        6 -> viewModelLazy.value.viewModelStore
        7 -> viewModelLazy.value.viewModelStore
        else -> viewModelLazy.value.viewModelStore
    }
}
