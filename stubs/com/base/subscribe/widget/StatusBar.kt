// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): a view as
// tall as the system status bar.
package com.base.subscribe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class StatusBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }
}
