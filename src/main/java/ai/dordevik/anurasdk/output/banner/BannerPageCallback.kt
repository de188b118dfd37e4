package ai.dordevik.anurasdk.output.banner

import android.os.Handler
import androidx.viewpager2.widget.ViewPager2
import ai.dordevik.anurasdk.output.healthindex.BannerAdapter as GoodsBannerAdapter
import java.lang.ref.WeakReference

/**
 * Restarts the auto scroll when the user stops scrolling and adds another
 * loop of items when a page close to either end is selected.
 */
class BannerPageCallback(
    adapter: BannerAdapter,
    val handler: Handler?,
) : ViewPager2.OnPageChangeCallback() {
    /**
     * Held weakly so the callback does not keep the adapter alive; callbacks return early once it
     * is gone.
     */
    private val weak = WeakReference(adapter)
    /** Distance from either end at which another loop is inserted */
    var preloadCount: Int = 2

    /** Delay before the next page */
    var delayMillis: Long = 3000L
    var autoScrollEnabled: Boolean = true

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        val handler = handler ?: return
        if (!autoScrollEnabled) return
        val adapter = weak.get() ?: return
        if (adapter.hasSingleItem()) return
        // Idle restarts the countdown; dragging or settling cancels it, so no page advances
        // mid-gesture.
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                handler.removeMessages(0)
                handler.sendEmptyMessageDelayed(0, delayMillis)
            }
            else -> {
                handler.removeMessages(0)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val adapter = weak.get() ?: return
        // Close to the start: insert another loop in front
        if (position < preloadCount) {
            if (!adapter.hasSingleItem()) {
                // Each insertion adds one loop. Example: 4 items, realCount 0: loopRepeat 2,
                // realCount becomes 3, item count grows from 8 to 12.
                adapter.realCount = adapter.loopRepeat + 1
                if (adapter.realCount < 2) {
                    adapter.realCount = 2
                }
                // The inserted count is one loop, items.size, matching the growth of getItemCount.
                adapter.notifyItemRangeInserted(0, (adapter as GoodsBannerAdapter).items.size)
            }
        } else if (position >= adapter.itemCount - preloadCount) {
            // Close to the end: append another loop
            if (!adapter.hasSingleItem()) {
                val oldCount = adapter.itemCount
                adapter.realCount = adapter.loopRepeat + 1
                if (adapter.realCount < 2) {
                    adapter.realCount = 2
                }
                adapter.notifyItemRangeInserted(oldCount, (adapter as GoodsBannerAdapter).items.size)
            }
        }
    }
}
