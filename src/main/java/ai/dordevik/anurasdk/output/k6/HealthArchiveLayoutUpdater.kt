package ai.dordevik.anurasdk.output.k6

import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import com.midator.pulse.feature.healtharchive.ui.fragment.HealthArchiveFragment

/**
 * Applies a bottom offset to the health archive layout: kind 0 sizes the bottom space,
 * any other kind pads the health trend container.
 */
class HealthArchiveLayoutUpdater(
    private val fragment: HealthArchiveFragment,
    private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(bottomPx: Int) {
        when (kind) {
            0 -> {
                // binding!! throws if this runs after the fragment's view binding is cleared.
                val spacer = fragment.binding!!.bottomSpace
                // Reassigning layoutParams makes the view lay out again; changing height in place
                // alone would not.
                spacer.layoutParams = spacer.layoutParams.apply { height = bottomPx }
            }
            else -> {
                val container = fragment.binding!!.healthTrendContainer
                // Keeps the other paddings. If dpToPx(10) is 30, a bottomPx of 48 gives a bottom
                // padding of 78.
                container.setPadding(
                    container.paddingLeft,
                    container.paddingTop,
                    container.paddingRight,
                    DimensionUtils.dpToPx(10) + bottomPx
                )
            }
        }
    }
}
