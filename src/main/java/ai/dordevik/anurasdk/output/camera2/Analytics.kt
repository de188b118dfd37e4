package ai.dordevik.anurasdk.output.camera2

import android.util.Log

/**
 * Event reporting. The analytics SDK is a stand-in here, so every event is only written to the
 * log, with its parameters.
 */
object Analytics {
    private const val TAG = "Analytics"

    fun logEvent(name: String, params: Map<String, Any?>?) {
        Log.i(TAG, if (params.isNullOrEmpty()) name else "$name $params")
    }

    /** The product (sku) whose pay button was pressed. */
    fun logPayClick(sku: Any?) {
        Log.i(TAG, "pay click: $sku")
    }

    fun logSkuId(id: Any?) {
        Log.i(TAG, "sku id: $id")
    }

    fun logPayFailed(code: Int, message: String?) {
        Log.i(TAG, "pay failed: $code $message")
    }
}
