package ai.dordevik.anurasdk.output.W4

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_diet, in the order DietFragment passes the views: [f] the root, [e] the
 * week strip (WeekPagerBinding), the meal cards [b] breakfast, [d] lunch, [i] dinner, [j] snack
 * ([MealCardBinding] each), [h] the day summary (R8.DietPanelBinding), [c] the exercise card
 * (DataHub), [g] the AI photo button and [unit] the status-bar spacer.
 */
class DietBinding(
    @JvmField val f: FrameLayout,
    @JvmField val e: Any,
    @JvmField val b: Any,
    @JvmField val h: Any,
    @JvmField val i: Any,
    @JvmField val c: Any,
    @JvmField val d: Any,
    @JvmField val j: Any,
    @JvmField val g: Any,
    @JvmField val unit: View,
) : ViewBinding {
    /** The week strip. */
    val weekPager: Any get() = e

    override fun getRoot(): View = f
}
