// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): the page
// indicator of its banners, which the app does not show.
package com.base.subscribe.widget.banner.indictor

import android.content.Context
import android.view.View

open class BaseBannerIndicator(context: Context) : View(context) {
    fun refresh() {}

    companion object {
        fun show(indicator: BaseBannerIndicator) {}
        fun hide(indicator: BaseBannerIndicator) {}
        fun fadeOut(indicator: BaseBannerIndicator) {}
    }
}

class BannerIndicator(context: Context) : BaseBannerIndicator(context) {
    companion object {
        fun onIndicatorClick(indicator: BannerIndicator, position: Int, v: View?) {}
    }
}
