// Stand-in for the com.mobile.auth one-click number login SDK (proprietary, not available): the
// token listeners the app implements; nothing calls them here, so no token is ever obtained.
package com.mobile.auth.gatewayauth

interface TokenResultListener {
    fun onTokenSuccess(s: String)
    fun onTokenFailed(s: String)
}

interface PreLoginResultListener {
    fun onTokenSuccess(s: String)
    fun onTokenFailed(s: String, s1: String)
}
