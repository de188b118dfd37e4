package ai.dordevik.anurasdk.output.callback

import ai.dordevik.anurasdk.output.banner.BannerAutoScroller
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.RecyclerView

/**
 * The banner's auto scroll: message 0 (sent by BannerAutoScroller.scheduleNextPage) moves the
 * pager to the next page and schedules the one after. [kind] is the caller's tag.
 */
class MessageCallback(
    private val scroller: BannerAutoScroller,
    private val adapter: RecyclerView.Adapter<*>,
    private val kind: Int,
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 0) return false
        val pager = scroller.viewPager
        if (adapter.itemCount > 1) {
            pager.setCurrentItem((pager.currentItem + 1) % adapter.itemCount, true)
        }
        scroller.scheduleNextPage()
        return true
    }
}
