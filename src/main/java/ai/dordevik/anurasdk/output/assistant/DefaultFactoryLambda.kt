/*
 * Chooses the ViewModel factory for the assistant screen: the lazily resolved owner's default
 * factory when it has one, otherwise the fragment's own default factory.
 */
package ai.dordevik.anurasdk.output.assistant

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment

/**
 * 从 owner 取默认的 ViewModel 工厂，owner 不提供时使用 Fragment 的默认工厂
 */
class DefaultFactoryLambda(
    private val fragment: AIHealthAssistantFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val factory = ownerLazy.value as? HasDefaultViewModelProviderFactory
        // The fallback means that an owner which does not implement
        // HasDefaultViewModelProviderFactory still yields a usable, non-null factory.
        return factory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
