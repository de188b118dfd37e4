// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): its own
// purchase pages, which the app does not show; their handlers do nothing.
package com.base.subscribe.module.product

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment

class MultProductFragment : Fragment() {
    var mIsCanClose = true

    fun isShowExitDetainmentDialog() = false
    fun tryShowExitDialog() {}
    fun showAutoRenewalNoticeDialog() {}

    companion object {
        fun handleActivityResult(fragment: MultProductFragment, result: ActivityResult) {}
        fun runDelayedTask(fragment: MultProductFragment) {}
    }
}

class SingleProductFragment : Fragment() {
    companion object {
        fun onCloseClick(v: View) {}
    }
}

class SubFeatureFragment : Fragment() {
    fun doLogin() {}

    companion object {
        fun onCloseClick(fragment: SubFeatureFragment, v: View) {}
        fun onRestoreClick(fragment: SubFeatureFragment, v: View) {}
        fun onSubscribeClick(fragment: SubFeatureFragment, v: View) {}
    }
}
