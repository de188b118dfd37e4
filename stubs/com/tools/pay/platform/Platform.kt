// Stand-in for the com.tools.pay billing SDK (proprietary, not available): a pay request always
// fails, reported to the callback it was given.
package com.tools.pay.platform

import android.app.Activity
import android.view.View

class PayRequest

interface PayCallback {
    fun onPayFailed(code: Int, msg: String)
}

object PayPlatform {
    fun requestPay(request: PayRequest, callback: PayCallback) {
        callback.onPayFailed(-1, "Payment is not available")
    }
}

class PayWebActivity : Activity() {
    companion object {
        fun onViewClicked(activity: PayWebActivity, v: View) {}
    }
}
