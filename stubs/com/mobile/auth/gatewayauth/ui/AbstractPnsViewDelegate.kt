// Stand-in for the com.mobile.auth one-click number login SDK (proprietary, not available): the
// base of a custom login-page view; the page is never shown here, so it finds no views.
package com.mobile.auth.gatewayauth.ui

import android.view.View

abstract class AbstractPnsViewDelegate {
    abstract fun onViewCreated(view: View)

    fun findViewById(id: Int): View? = null
}
