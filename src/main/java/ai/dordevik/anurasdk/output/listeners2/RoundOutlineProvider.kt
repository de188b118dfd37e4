package ai.dordevik.anurasdk.output.listeners2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds a view's outline to [radius] pixels, for views clipped to it (the capture-help video,
 * kind 0; the blurred avatar masks, kinds 2 and 3).
 */
class RoundOutlineProvider(private val radius: Float, private val kind: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
