/*
 * Ties BannerAutoScroller's timer to a lifecycle owner by posting or clearing message 0 on its
 * handler. Start and resume schedule the next page, and pause cancels it.
 */
package ai.dordevik.anurasdk.output.banner

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Starts, pauses and releases the banner's auto scroll with the lifecycle.
 */
class BannerLifecycleObserver(
    private val banner: BannerAutoScroller,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        banner.scheduleNextPage()
    }

    override fun onResume(owner: LifecycleOwner) {
        banner.scheduleNextPage()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        banner.handler?.removeMessages(0)
    }

    /**
     * Unregisters the page callback and drops the handler and adapter, so any later
     * scheduleNextPage call returns early.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        banner.pageCallback?.let { banner.viewPager.unregisterOnPageChangeCallback(it) }
        banner.handler?.removeMessages(0)
        banner.handler = null
        banner.adapter = null
        banner.attached = false
    }
}
