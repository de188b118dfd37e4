// Stand-in for the rPPG SDK's AnuLogUtil (proprietary, not available): debug logging behind a switch.
package ai.dordevik.anurasdk.utils

import android.util.Log

object AnuLogUtil {
    @Volatile private var showLog = true

    @JvmStatic
    fun setShowLog(show: Boolean) {
        showLog = show
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (showLog) Log.d(tag, msg)
    }
}
