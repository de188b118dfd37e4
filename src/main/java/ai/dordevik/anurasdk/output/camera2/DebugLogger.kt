/*
 * Thin wrappers over android.util.Log at debug, warning and error level.
 */
package ai.dordevik.anurasdk.output.camera2

import android.util.Log

/** Debug log lines under one tag. */
object DebugLogger {
    private const val TAG = "Pulse"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    /**
     * Only the tag varies; the text logged is always the fixed word "warning".
     */
    fun warn(tag: String) {
        Log.w(tag, "warning")
    }

    /**
     * The lambda runs once per call, and a null result logs an empty line.
     */
    fun error(tag: String, message: () -> String?) {
        Log.e(tag, message() ?: "")
    }
}
