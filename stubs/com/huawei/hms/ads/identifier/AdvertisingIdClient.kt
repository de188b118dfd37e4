// Stand-in for the com.huawei.hms ads-identifier SDK (proprietary, not available): no
// advertising id is available here.
package com.huawei.hms.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    fun isAdvertisingIdAvailable(context: Context) = false

    fun getAdvertisingIdInfo(context: Context): Info? = null
}
