/*
 * Shares three untyped fields among unrelated roles, and each method casts them to the type it
 * expects. For cellular access, getInstance puts a ConnectivityManager in primary, and
 * requestCellularNetwork reads a cached Network from secondary and keeps its request callback in
 * tertiary. sendCallback reads a weakly held web bridge from primary and a callback id from
 * tertiary. The cache-editor constructor sets up the entry, the flags and the FileCache that
 * getFile and abort use.
 */
package ai.dordevik.anurasdk.output.crypto

import ai.dordevik.anurasdk.output.cache.FileCache
import ai.dordevik.anurasdk.output.cache.FileCacheEntry
import ai.dordevik.anurasdk.output.config.TimeoutValue
import ai.dordevik.anurasdk.output.listener.NetworkResultListener
import ai.dordevik.anurasdk.output.web.WebViewBridge

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.text.TextUtils

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

import org.json.JSONObject

class NetworkMonitor {

    /**
     * Set true by sendCallback once a result has been delivered. While it is true,
     * requestCellularNetwork ignores any cached Network and files a new request.
     */
    @JvmField
    var consumed: Boolean = false

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    /**
     * 使用三家运营商的默认配置创建
     */
    constructor() {
        val chinaMobileConfig = TimeoutValue(3300000L)
        val chinaTelecomConfig = TimeoutValue(3300000L)
        val chinaUnicomConfig = TimeoutValue(40000L)
        consumed = false
        primary = chinaMobileConfig
        secondary = chinaTelecomConfig
        tertiary = chinaUnicomConfig
    }

    /**
     * 为缓存条目创建编辑器
     */
    constructor(cache: FileCache, entry: FileCacheEntry) {
        tertiary = cache
        primary = entry
        // Flags are allocated only for an entry that is not yet readable, one slot per cache
        // value. getFile writes slot 0 only in that same case, so it never indexes a null array.
        secondary = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    constructor(marker: Int)

    /**
     * 请求蜂窝网络，结果通过回调返回；无可用网络时回调 null
     */
    fun requestCellularNetwork(listener: NetworkResultListener) {
        val manager = primary as ConnectivityManager?
        if (manager != null) {
            val network = secondary as Network?
            if (network != null && !consumed) {
                val info = manager.getNetworkInfo(network)
                if (info != null && info.isAvailable) {
                    listener.onResult(secondary as Network?)
                    return
                }
            }
            val previous = tertiary as CellularNetworkCallback?
            if (previous != null) {
                try {
                    // Drops the previous request before registering a new one. If unregistering
                    // throws, the stale callback reference is cleared.
                    manager.unregisterNetworkCallback(previous)
                } catch (e: Exception) {
                    tertiary = null
                }
            }
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()
            val callback = CellularNetworkCallback(this, listener)
            // Stored before requesting so that the next call can unregister it. If requestNetwork
            // throws, control falls through to the null result below, as it also does when no
            // ConnectivityManager is present.
            tertiary = callback
            try {
                manager.requestNetwork(request, callback)
                return
            } catch (e: Exception) {
                // 请求失败时按无网络处理
            }
        }
        listener.onResult(null)
    }

    /**
     * 将结果回传给页面的 JS 回调，只回传一次
     */
    fun sendCallback(result: JSONObject) {
        // Works only once: consumed is set only when the bridge is still alive. If the weak
        // reference has been cleared, nothing is sent and a later call may still deliver the
        // result.
        if (!consumed) {
            val reference = primary as WeakReference<*>?
            val bridge = (reference?.get()) as WebViewBridge?
            if (bridge != null) {
                consumed = true
                val callbackId = tertiary as String?
                val id = if (TextUtils.isEmpty(callbackId)) "" else callbackId!!.replace("'", "")
                val json = result.toString()
                bridge.loadUrl(
                    "javascript:window.AlipayJSBridge.callBackFromNativeFunc('" + id +
                        "','" + (if (!TextUtils.isEmpty(json)) json.replace("'", "") else "") + "');"
                )
                return
            }
        }
    }

    /**
     * 放弃本次编辑
     */
    @Throws(IOException::class)
    fun abort() {
        // Ends the edit through FileCache.completeEdit with success false. This needs the
        // cache-editor constructor, because tertiary is cast to FileCache.
        FileCache.completeEdit(tertiary as FileCache, this, false)
    }

    /**
     * 返回本次编辑写入的文件
     */
    fun getFile(): File {
        // Locks the cache and throws IllegalStateException unless the entry's editor is this
        // object. It then creates the cache directory before returning dirtyFiles[0], so the
        // caller can write to that file directly.
        synchronized(tertiary as FileCache) {
            val entry = primary as FileCacheEntry
            if (entry.editor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (secondary as BooleanArray)[0] = true
            }
            val file = entry.dirtyFiles[0]
            (tertiary as FileCache).directory.mkdirs()
            return file
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: NetworkMonitor? = null

        @JvmStatic
        fun getInstance(context: Context): NetworkMonitor? {
            if (instance == null) {
                synchronized(NetworkMonitor::class.java) {
                    if (instance == null) {
                        val monitor = NetworkMonitor(0)
                        try {
                            // If fetching the service throws, the monitor is still stored with a
                            // null primary. requestCellularNetwork then reports null to every
                            // listener.
                            monitor.primary = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        instance = monitor
                    }
                }
            }
            return instance
        }
    }
}
