// Stand-in for the com.tools.pay billing SDK (proprietary, not available): its account and
// subscription screens, never shown here: clicks do nothing and an account check fails.
package com.tools.pay.ui

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout

class SubInfoActivity : Activity() {
    companion object {
        fun configureTab(activity: SubInfoActivity, tab: TabLayout.Tab, position: Int) {}
        fun onViewClicked(activity: SubInfoActivity, v: View) {}
    }
}

class SubRecordActivity : Activity() {
    companion object {
        fun onViewClicked(activity: SubRecordActivity, v: View) {}
    }
}

class VipAccountDialog : DialogFragment() {
    companion object {
        fun onCloseClick(v: View) {}
        fun onConfirmClick(v: View) {}
        fun onConfirmClick(
            agree: CheckBox, account: EditText, code: EditText, dialog: VipAccountDialog,
            callback: (Boolean) -> Unit, v: View,
        ) = callback(false)
    }
}
