package ai.dordevik.anurasdk.output.X2

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A view binding whose slots each screen fills in order and reads back by name, casting to the
 * view type it put there: [b_3] is the root. Kind 2 is the notice centre, kind 3 the web page.
 */
class SlotBinding(
    @JvmField var b_3: Any?,
    @JvmField var c: Any?,
    @JvmField var d: Any?,
    @JvmField var e: Any?,
    @JvmField var f: Any?,
    @JvmField var g: Any?,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = b_3 as View

    /** Notice centre (kind 2): the empty view, the network-error view and the refresh layout. */
    val subBindLayer: Any? get() = d
    val clNetError: Any? get() = e
    val subKnown: Any? get() = f
}
