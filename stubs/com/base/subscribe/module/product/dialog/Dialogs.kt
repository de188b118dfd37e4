// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): its notice
// dialogs, which the app does not show.
package com.base.subscribe.module.product.dialog

import android.view.View
import androidx.fragment.app.DialogFragment

class MemberNoticeDialog : DialogFragment()

class AutoRenewalNoticeDialog : DialogFragment()

class ForeverVipBuySuccessDialog : DialogFragment() {
    companion object {
        fun onViewClicked(dialog: ForeverVipBuySuccessDialog, v: View) {}
    }
}
