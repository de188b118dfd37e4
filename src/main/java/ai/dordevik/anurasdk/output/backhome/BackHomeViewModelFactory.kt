/*
 * Returns the factory used to build the fragment's view model. The lazy owner is resolved on first
 * invocation, and its default factory is preferred. The fragment's own default factory is the
 * fallback when the owner does not implement HasDefaultViewModelProviderFactory.
 */
package ai.dordevik.anurasdk.output.backhome

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackHomeFragment

import kotlin.Lazy
import kotlin.jvm.functions.Function0

class BackHomeViewModelFactory(
    val fragment: BackHomeFragment,
    val ownerProducer: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer.value
        return (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null)
            ?: fragment.defaultViewModelProviderFactory
    }
}
