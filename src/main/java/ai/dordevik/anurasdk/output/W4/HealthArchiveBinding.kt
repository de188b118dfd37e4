package ai.dordevik.anurasdk.output.W4

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_health_archive: [b] the root, [c] advice text, [e] advice date, [i]
 * back button, [g] [h] [j] [k] [l] [m] the blood-oxygen, blood-pressure, blood-sugar, heart-rate,
 * HRV and stress trend cards (MetricCardBinding each).
 */
class HealthArchiveBinding(
    @JvmField val b: View,
    @JvmField val c: Any,
    @JvmField val e: Any,
    @JvmField val i: Any,
    @JvmField val healthTrendContainer: android.widget.LinearLayout,
    /** space_top, the only Space of the layout, sized by the bottom-offset updater. */
    @JvmField val bottomSpace: android.widget.Space,
    @JvmField val g: Any,
    @JvmField val h: Any,
    @JvmField val j: Any,
    @JvmField val k: Any,
    @JvmField val l: Any,
    @JvmField val m: Any,
) : ViewBinding {
    override fun getRoot(): View = b
}
