// Stand-in for the com.tencent.mm WeChat SDK (proprietary, not available): its log, which
// writes nothing.
package com.tencent.mm.opensdk.utils

object Log {
    fun e(tag: String, msg: String) {}
}
