package ai.dordevik.anurasdk.output.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding of a layout that is a root with one looked-up child: [kind] 22 fragment_self_test
 * (child selfTestContainer), 23 fragment_week (child week_content), 20 dialog_health_tips (child
 * confirm).
 */
class HealthTipsBinding(
    @JvmField val kind: Int,
    @JvmField val root: View,
    @JvmField val weekContent: View
) : ViewBinding {

    /** The child under the name the self-test host uses. */
    val c: View get() = weekContent

    /** The child under the name the health-tips dialog uses. */
    val confirm: View get() = weekContent

    override fun getRoot(): View = root
}
