// Stand-in for the com.tools.pay billing SDK (proprietary, not available): its toast helper,
// silent here.
package com.tools.pay.utils

object ToastUtils {
    fun showToast(text: CharSequence) {}
}
