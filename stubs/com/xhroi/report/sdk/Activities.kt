// Stand-in for the com.xhroi reporting SDK (proprietary, not available): its status and upgrade
// notice pages, which show nothing.
package com.xhroi.report.sdk

import android.app.Activity
import android.view.View

class AppStatusActivity : Activity()

class AppUpgradeActivity : Activity() {
    fun onPrimaryClick(v: View) {}
    fun onSecondaryClick(v: View) {}
}
