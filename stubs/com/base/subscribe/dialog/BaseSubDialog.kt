// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): the dialog
// base of its own pages, unused here.
package com.base.subscribe.dialog

import androidx.activity.result.ActivityResult
import androidx.fragment.app.DialogFragment

class BaseSubDialog : DialogFragment() {
    companion object {
        fun handleActivityResult(dialog: BaseSubDialog, result: ActivityResult) {}
    }
}
