/*
 * Runs one of several payment, subscription or measurement click handlers, chosen by the integer
 * action fixed at construction. Each click reads only that action and the clicked view, so one
 * instance can serve many views.
 */
package ai.dordevik.anurasdk.output.callbacks

import ai.dordevik.anurasdk.output.login3.LoginHelper
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper

import android.view.View

import com.base.subscribe.module.product.SingleProductFragment
import com.tools.pay.PayDialogHelper
import com.tools.pay.PaySdk
import com.tools.pay.ui.VipAccountDialog

class ActionClickListener(val action:Int): View.OnClickListener {

    private fun handleClick(v:View){}

    override fun onClick(v: View) {
        when (action) {
            0 -> SingleProductFragment.onCloseClick(v);
            // Action 1 does nothing on click.
            1 -> {}
            2 -> PayDialogHelper.onViewClick(v);
            3 -> VipAccountDialog.onCloseClick(v);
            4 -> VipAccountDialog.onConfirmClick(v);
            5 -> {
                val context = v.context
                // Users who are not VIP are sent to purchase and VIP users go straight to
                // measurement. Both calls get the clicked view's context and false.
                if (!PaySdk.isVip()) {
                    DeviceIdHelper.startPurchase(context, false)
                } else {
                    LoginHelper.startMeasure(context, false)
                }
            }
            // Action 6 and any unlisted action, such as -1 or 7, both post false to
            // loginTipVisible.
            6 -> AppInitializer.getInstance().loginTipVisible.postValue(false)
            else -> AppInitializer.getInstance().loginTipVisible.postValue(false)
        }
    }
}
