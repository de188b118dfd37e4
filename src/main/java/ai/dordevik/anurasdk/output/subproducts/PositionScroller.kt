package ai.dordevik.anurasdk.output.subproducts

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls the purchase page's top-comment list slowly, at one constant speed, toward its target. */
class PositionScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 30000f / displayMetrics.densityDpi

    // A constant speed: each stretch takes the time its length needs, with no slowing at the end.
    override fun calculateTimeForDeceleration(dx: Int): Int = calculateTimeForScrolling(dx)
}
