// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): renewal
// management. The user never has a subscription here, so launching it only says so.
package com.base.subscribe.template

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment

object SubDefaultRenewalManagerActivity {
    fun launch(activity: Activity, servicePhone: String) {
        Toast.makeText(activity, "No subscription to manage", Toast.LENGTH_SHORT).show()
    }
}

class SubDefaultCancelRenewalDialog : DialogFragment() {
    companion object {
        fun onViewClicked(dialog: SubDefaultCancelRenewalDialog, v: View) {}
    }
}
