// Stand-in for the com.alipay SDK (proprietary, not available): its pay task and pay pages;
// nothing is paid through them here.
package com.alipay.sdk.app

import android.app.Activity

class PayTask {
    companion object {
        fun a(task: PayTask, request: Any?, text: String) {}
    }
}

class H5PayActivity : Activity()

class PayResultActivity : Activity()
