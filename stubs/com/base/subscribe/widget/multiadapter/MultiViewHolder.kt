// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): a list click
// helper of its own pages, unused here.
package com.base.subscribe.widget.multiadapter

import android.view.View

object MultiViewHolder {
    fun onViewClicked(listener: Function1<*, *>, v: View) {}
}
