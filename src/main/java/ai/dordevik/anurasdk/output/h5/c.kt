/*
 * Picks the ViewModelProvider.Factory for a lazily resolved owner, falling back to the fragment's
 * own default factory when the owner has none.
 */
package ai.dordevik.anurasdk.output.h5

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.midator.pulse.exercise.list.fragment.ExerciseListFragment

class c(@JvmField val f: ExerciseListFragment, @JvmField val g: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = g.value
        // The safe cast gives null for owners without HasDefaultViewModelProviderFactory, which
        // sends the lookup to the fragment's factory.
        val defFactory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return defFactory ?: f.defaultViewModelProviderFactory
    }
}
