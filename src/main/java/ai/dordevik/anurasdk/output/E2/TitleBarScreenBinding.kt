package ai.dordevik.anurasdk.output.E2

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A view binding shared by two screens: [b] is the root, [c] the back button and [d] to [f] the
 * views each caller passes in order; [variant] tells the layout (1 activity_ai_algorithm,
 * 2 activity_msg_detail).
 */
class TitleBarScreenBinding(
    @JvmField val b: View,
    @JvmField val c: View,
    @JvmField val d: View,
    @JvmField val e: View,
    @JvmField val f: View,
    @JvmField val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = b
}
