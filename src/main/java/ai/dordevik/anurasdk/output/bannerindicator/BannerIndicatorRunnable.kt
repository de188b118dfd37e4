/*
 * When run, performs one indicator action chosen by an integer: 0 shows, 1 hides and 2 fades out
 * through BaseBannerIndicator's static methods, and any other value calls refresh on the
 * indicator.
 */
package ai.dordevik.anurasdk.output.bannerindicator

import com.base.subscribe.widget.banner.indictor.BaseBannerIndicator

class BannerIndicatorRunnable(
    val indicator: BaseBannerIndicator,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            SHOW -> BaseBannerIndicator.show(indicator)
            HIDE -> BaseBannerIndicator.hide(indicator)
            FADEOUT -> BaseBannerIndicator.fadeOut(indicator)
            else -> indicator.refresh()
        }
    }

    companion object {
        const val SHOW = 0
        const val HIDE = 1
        const val FADEOUT = 2
    }
}
