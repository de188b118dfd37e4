// Stand-in for the com.jywell.phonelogin phone-number login SDK (proprietary, not available):
// nobody signs in here: no login page opens and no login result ever arrives.
package com.jywell.phonelogin

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout

object PhoneLoginHelper {
    var mCurrentCarrierName: String? = null
    val plCallback: Any? = null

    // No login page runs here, so there is never a page callback.
    val mPlCallback: Nothing? = null
    val showNoSmsLogin = false

    fun init(app: Application, config: Any?, debug: Boolean, uiConfig: Any?, listener: Any?) {}

    fun closeLoginPage() {}

    // No login page opens, so neither callback ever runs.
    fun startLogin(activity: Activity, onSuccess: () -> Unit, onShown: () -> Unit, kind: Int) {}

    @JvmStatic
    fun runFrameLayoutTask(layout: FrameLayout) {}

    @JvmStatic
    fun runViewGroupTask(group: ViewGroup) {}
}
