// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): its member
// notice page, never shown here.
package com.base.subscribe.module.notice

import android.app.Activity
import android.view.View

class MemberNoticeActivity : Activity() {
    fun onClick(v: View?) {}
}
