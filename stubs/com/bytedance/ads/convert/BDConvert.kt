// Stand-in for the com.bytedance ad-conversion SDK (proprietary, not available): set-up does
// nothing and its log switch stays off.
package com.bytedance.ads.convert

import android.content.Context

object BDConvert {
    class Config {
        var a = false
    }

    val config = Config()

    fun init(context: Context?, config: Any?) {}
}
