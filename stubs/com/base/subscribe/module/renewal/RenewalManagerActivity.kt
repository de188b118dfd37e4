// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): renewal
// management, which the user never has here: launching it does nothing.
package com.base.subscribe.module.renewal

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity

class RenewalManagerActivity : FragmentActivity() {
    companion object {
        fun launch(context: Context) {}
        fun onViewClicked(activity: RenewalManagerActivity, v: View) {}
    }
}
