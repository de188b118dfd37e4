// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): the pages of
// renewal management, never shown here.
package com.base.subscribe.module.renewal.frag

import android.view.View
import androidx.fragment.app.Fragment

class AutoRenewalFrag : Fragment() {
    fun sendCloseNet() {}

    companion object {
        fun onViewClicked(fragment: AutoRenewalFrag, v: View) {}
    }
}

class OpenRecordFrag : Fragment() {
    companion object {
        fun onViewClicked(fragment: OpenRecordFrag, v: View) {}
    }
}
