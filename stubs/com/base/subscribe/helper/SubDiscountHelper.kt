// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): the discount
// banner of its own pages, unused here.
package com.base.subscribe.helper

import android.view.View

class SubDiscountHelper {
    companion object {
        fun handleClick(owner: View, helper: SubDiscountHelper, v: View) {}
    }
}
