/*
 * Each time scrolling comes to rest, it restarts the shared smooth scroller with `Int.MAX_VALUE`
 * as its target, so the list keeps drifting toward its last item.
 */
package ai.dordevik.anurasdk.output.subproducts

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

/**
 * 滚动停止后继续平滑滚动到列表末尾
 */
class AutoScrollListener(
    private val fragment: SubProductsFragment,
    private val smoothScroller: PositionScroller
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The layout manager comes from the fragment's binding, not from the argument; if the
            // binding is gone, nothing happens.
            val layoutManager = fragment.binding?.recyclerView?.layoutManager
            if (layoutManager is LinearLayoutManager) {
                smoothScroller.targetPosition = Int.MAX_VALUE
                layoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }
}
