package ai.dordevik.anurasdk.output.camera2

import android.view.View

object ViewUtils {

    /**
     * Mirrors a direction icon (a back or "next" arrow) horizontally when the layout runs right to
     * left, and restores it otherwise.
     */
    fun applyRtlMirror(view: View, isRtl: Boolean) {
        view.scaleX = if (isRtl) -1f else 1f
    }
}
