// Stand-in for the com.umeng analytics SDK (proprietary, not available): its debug log, which
// writes nothing, and its URL helper, which returns the URL as given.
package com.umeng.commonsdk.debug

object UMRTLog {
    fun e(tag: String, msg: String) {}
}

object UMLogUtils {
    fun makeUrl(url: String) = url
}
