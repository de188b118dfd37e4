// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): its web page,
// never shown here.
package com.base.subscribe.module.web

import android.app.Activity
import android.view.View

class WebClientActivity : Activity() {
    companion object {
        fun onViewClicked(activity: WebClientActivity, v: View) {}
    }
}
