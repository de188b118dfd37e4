package ai.dordevik.anurasdk.output.W4

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of activity_about_us, in the order AboutUsActivity passes the views: [b] back,
 * [d] version, [e] filing number (ICP), [g] status-bar spacer; the rows [n] disclaimers,
 * [h] experience plan, [o] personal information, [p] privacy agreement, [j] third-party sharing,
 * [c] user agreement, [i] AI algorithm filing, and their arrows [s] [q] [k] [t] [r] [l] [f].
 */
class AboutUsBinding(
    @JvmField val a: View,
    @JvmField val d: TextView,
    @JvmField val b: ImageView,
    @JvmField val n: Any,
    @JvmField val s: Any,
    @JvmField val h: Any,
    @JvmField val q: Any,
    @JvmField val e: TextView,
    @JvmField val o: Any,
    @JvmField val k: Any,
    @JvmField val p: Any,
    @JvmField val t: Any,
    @JvmField val j: Any,
    @JvmField val r: Any,
    @JvmField val c: Any,
    @JvmField val l: Any,
    @JvmField val i: Any,
    @JvmField val f: Any,
    @JvmField val g: View,
) : ViewBinding {
    /** The status-bar spacer, sized to the top inset. */
    val topSpace: View get() = g

    /** The bottom text block (the filing number), kept above the bottom inset. */
    val bottomContent: View get() = e

    override fun getRoot(): View = a
}
