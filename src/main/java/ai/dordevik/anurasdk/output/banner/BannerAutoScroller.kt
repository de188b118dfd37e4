package ai.dordevik.anurasdk.output.banner

import android.os.Handler
import androidx.viewpager2.widget.ViewPager2

/**
 * Auto scroll state of a ViewPager2 whose adapter is a [BannerAdapter].
 */
class BannerAutoScroller(@JvmField val viewPager: ViewPager2) {
    @JvmField var adapter: BannerAdapter? = null
    var lifecycleObserver: BannerLifecycleObserver? = null

    /** Distance from either end at which another loop is inserted */
    var offset: Int = 2
    var handler: Handler? = null
    var dataObserver: CarouselDataObserver? = null

    var attached: Boolean = false
    var pageCallback: BannerPageCallback? = null

    /**
     * A preset adapter must be a BannerAdapter or construction throws; with none, adapter stays
     * null and scheduling does nothing.
     */
    init {
        val ownerAdapter = viewPager.adapter
        if (ownerAdapter != null) {
            if (ownerAdapter !is BannerAdapter) throw IllegalArgumentException("ViewPager2 adapter must be extend BannerAdapter")
            this.adapter = ownerAdapter
        }
    }

    fun scheduleNextPage() {
        val handler = handler ?: return
        val current = adapter ?: return
        if (current.hasSingleItem()) return
        // Removing first keeps at most one pending advance.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 3000L)
    }
}
