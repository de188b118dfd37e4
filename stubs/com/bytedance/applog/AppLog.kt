// Stand-in for the com.bytedance AppLog analytics SDK (proprietary, not available): events are
// dropped.
package com.bytedance.applog

import org.json.JSONObject

object AppLog {
    @JvmStatic
    fun onEventV3(event: String, params: JSONObject?, type: Int?) {}
}
