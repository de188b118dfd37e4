/*
 * Runs one of two deferred actions chosen by kind. Kind 12 passes variable, cast to ProductEntity,
 * to target used as a one-argument callback. Every other kind reads target as an
 * AIHealthAssistantFragment and may post an AIHealthAssistantScrollTask with argument 1 to its
 * detail view. A target or variable of the wrong type for its kind throws ClassCastException in
 * run.
 */
package ai.dordevik.anurasdk.output.dispatch2

import ai.dordevik.anurasdk.output.assistant.AIHealthAssistantScrollTask

import androidx.recyclerview.widget.RecyclerView

import com.base.subscribe.bean.ProductEntity
import com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment

class DispatchRunnable(  val kind: Int,   val target: Any?,   val variable: Any?) : Runnable {
    override fun run() {
        when (kind) {
            12 -> (target as Function1<ProductEntity, Unit>).invoke(variable as ProductEntity)
            else -> {
                // Every kind but 12 lands here, so an unknown kind is treated as this
                // fragment's scroll request.
                val fragment = target as AIHealthAssistantFragment
                if (fragment.isLoading) {
                    val data = variable as List<*>
                    // binding is read only after isViewBound is true, and an empty list posts
                    // nothing.
                    if (data.isNotEmpty() && fragment.isViewBound) {
                        (fragment.binding.detailView as RecyclerView).post(AIHealthAssistantScrollTask(fragment, 1))
                    }
                }
            }
        }
    }
}
