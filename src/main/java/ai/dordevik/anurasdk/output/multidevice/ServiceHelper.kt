/*
 * Bundles several callback implementations in one class, with the variant field choosing which
 * device ID service requestOaid talks to. requestOaid checks that the target package is installed
 * and binds its service. It then waits on a one-slot queue for the IBinder that the connection
 * callback delivers, reads the identifier through BinderIdReader, dispatches it (or null on
 * failure) and unbinds. describe instead reads a cached identifier from the shared OaidProvider
 * singleton and registers a content observer on it once. The companion's logMessage pretty-prints
 * JSON bodies at BODY level and passes other levels straight through.
 */
package ai.dordevik.anurasdk.output.multidevice

import ai.dordevik.anurasdk.output.callbacks.TypedDispatcher
import ai.dordevik.anurasdk.output.camera2.BinderIdReader
import ai.dordevik.anurasdk.output.deviceid.OaidProvider
import ai.dordevik.anurasdk.output.login2.Logger2
import ai.dordevik.anurasdk.output.network.SseEvent
import ai.dordevik.anurasdk.output.oaid.QueueServiceConnection
import ai.dordevik.anurasdk.output.observer.IdContentObserver

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.IBinder

import com.midator.pulse.feature.aichat.request.StreamChatResult

import java.security.MessageDigest
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 多个回调接口的合并实现，由 variant 选择具体分支。
 *
 * @property variant 分支标记（例如 8 为 Coolpad 的 OAID 服务，其余为 Qiku）
 */
class ServiceHelper(val variant: Int) :
    ai.dordevik.anurasdk.output.D2.a,
    ai.dordevik.anurasdk.output.callbacks2.ContextTextProvider,
    ai.dordevik.anurasdk.output.O9.m,
    ai.dordevik.anurasdk.output.Q3.i,
    ai.dordevik.anurasdk.output.F9.e,
    ai.dordevik.anurasdk.output.a4.q,
    ai.dordevik.anurasdk.output.oaid.OaidSource,
    ai.dordevik.anurasdk.output.g4.m {

    /**
     * 值为 String 或 null 时返回 true。
     */
    override fun a(filterChain: Any?): Boolean =
        filterChain is String || filterChain == null

    override fun b(dst: ByteArray, item: Any?, digest: MessageDigest) {
    }

    /**
     * 绑定厂商 ID 服务读取 OAID，结果（失败时为 null）交给回调。
     */
    override fun requestOaid(context: Context, executor: TypedDispatcher) {
        // Only variant 8 takes the first branch; every other value, zero and negatives included,
        // takes the second.
        when (variant) {
            8 -> {
                var z = false
                try {
                    // getPackageInfo throws when the package is not installed, so the catch is the
                    // usual "absent" path, and a null result is treated the same. Both return
                    // before binding, so nothing needs unbinding.
                    if (context.packageManager.getPackageInfo("com.coolpad.deviceidsupport", 0) == null) {
                        executor.dispatchOaid(null)
                        return
                    }
                } catch (e: Exception) {
                    executor.dispatchOaid(null)
                    return
                }
                // The one-slot queue hands the IBinder from the connection callback to this
                // thread. bindService callbacks arrive on the main thread, so calling this method
                // on the main thread would block their delivery until the 5 second poll times out.
                val iBinderArr = LinkedBlockingQueue<Any>(1)
                // 服务连接成功后把 IBinder 放入队列
                val connection = QueueServiceConnection(iBinderArr, 1)
                val data = Intent()
                data.setClassName(
                    "com.coolpad.deviceidsupport",
                    "com.coolpad.deviceidsupport.DeviceIdService"
                )
                try {
                    // Flag 1 is Context.BIND_AUTO_CREATE. z records whether the bind succeeded, so
                    // the finally block unbinds only a real binding. The early return on false
                    // still runs finally, but with z false it skips the unbind.
                    z = context.bindService(data, connection, 1)
                    if (!z) {
                        executor.dispatchOaid(null)
                        return
                    }
                    // If no binder arrives within 5 seconds, poll returns null and that null is
                    // what readId receives.
                    executor.dispatchOaid(
                        BinderIdReader.readId(
                            iBinderArr.poll(5, TimeUnit.SECONDS) as IBinder?,
                            "com.coolpad.deviceidsupport.IDeviceIdManager",
                            2
                        )
                    )
                } catch (th: Throwable) {
                    // Any failure here, including an interrupted wait or a failed cast, still
                    // reports null, so the callback hears back even when reading fails.
                    th.printStackTrace()
                    executor.dispatchOaid(null)
                } finally {
                    if (z) {
                        try {
                            // Errors from unbinding are swallowed so that cleanup cannot throw
                            // after a result has already been dispatched.
                            context.unbindService(connection)
                        } catch (exc2: Exception) {
                        }
                    }
                }
            }
            else -> {
                // Mirrors the branch above, but reaches the service through an action intent.
                // setPackage pins that intent to one package, making it explicit as bindService
                // requires.
                var z = false
                try {
                    if (context.packageManager.getPackageInfo("com.qiku.id", 0) == null) {
                        executor.dispatchOaid(null)
                        return
                    }
                } catch (e: Exception) {
                    executor.dispatchOaid(null)
                    return
                }
                val iBinderArr = LinkedBlockingQueue<Any>(1)
                val connection = QueueServiceConnection(iBinderArr, 3)
                val data = Intent("qiku.service.action.id")
                data.setPackage("com.qiku.id")
                try {
                    z = context.bindService(data, connection, 1)
                    if (!z) {
                        executor.dispatchOaid(null)
                        return
                    }
                    executor.dispatchOaid(
                        BinderIdReader.readId(
                            iBinderArr.poll(5, TimeUnit.SECONDS) as IBinder?,
                            "com.qiku.id.IOAIDInterface",
                            3
                        )
                    )
                } catch (th: Throwable) {
                    th.printStackTrace()
                    executor.dispatchOaid(null)
                } finally {
                    if (z) {
                        try {
                            context.unbindService(connection)
                        } catch (exc2: Exception) {
                        }
                    }
                }
            }
        }
    }

    override fun d() {
    }

    override fun k(v: ai.dordevik.anurasdk.output.U3.b, copy: Bitmap) {
    }

    /**
     * Ignores type and builds a new aa.g on every call.
     */
    override fun l(type: ai.dordevik.anurasdk.output.F9.u): Any {
        return ai.dordevik.anurasdk.output.aa.g()
    }

    /**
     * Each call returns a new, empty, insertion-ordered map, so callers never share state through
     * it.
     */
    override fun o(): Any {
        return LinkedHashMap<Any, Any>()
    }

    /**
     * 读取 vivo 的 OAID；首次读取时注册内容观察者以跟踪其变化。
     */
    override fun describe(context: Context?): String? {
        // A null context yields null without touching OaidProvider.
        if (context == null) return null
        // getInstance is called before isIdentifierValid is read, so the singleton is set up
        // before its flags are checked.
        OaidProvider.getInstance(context)
        if (OaidProvider.isIdentifierValid) {
            OaidProvider.getInstance(context)
            if (OaidProvider.isIdentifierValid) {
                // A cached identifier short-circuits everything below it. Otherwise the method
                // fetches with argument 0 and returns whatever cachedId holds afterwards, which
                // may still be null.
                val cachedId = OaidProvider.cachedId
                if (cachedId != null) {
                    return cachedId
                }
                OaidProvider.fetchIdentifier(0)
                // The observer is kept in OaidProvider's shared field, so only the first call that
                // reaches here registers one. It watches the identifier URI and its descendants
                // through the application context.
                if (OaidProvider.observer == null) {
                    val appContext = OaidProvider.appContext
                    val provider = OaidProvider.instance
                    val observer = IdContentObserver(1, null)
                    observer.provider = provider
                    observer.type = 0
                    OaidProvider.observer = observer
                    appContext.contentResolver.registerContentObserver(
                        Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                        true,
                        OaidProvider.observer
                    )
                }
                return OaidProvider.cachedId
            }
        }
        return null
    }

    companion object {
        @JvmField
        var instance: ServiceHelper? = null

        /**
         * 按日志级别输出 HTTP 日志；BODY 级别时格式化 JSON 并逐行输出。
         */
        @JvmStatic
        fun logMessage(
            level: HttpLoggingInterceptor.Level,
            text: String,
        ) {
            // Only BODY is gated on Logger2.enabled. Every other level logs the text unchanged and
            // unconditionally.
            when (level) {
                HttpLoggingInterceptor.Level.BODY -> {
                    // The text is split with LINE_SEPARATOR as a regex, and trailing empty pieces
                    // are dropped, so "a\nb\n\n" prints just a and b.
                    if (Logger2.enabled) {
                        // 1. 格式化字符串（分别处理 JSONObject 和 JSONArray）
                        val rawMessage = text
                        var message = rawMessage
                        // The brace test looks at the raw first character, so text with leading
                        // whitespace is logged unformatted. For example, {"a":1} becomes three
                        // lines with a 4-space indent. Malformed JSON throws JSONException and
                        // leaves the raw text in place.
                        try {
                            message = when {
                                rawMessage.startsWith("{") -> {
                                    // 处理 JSONObject
                                    val jsonObject = JSONObject(rawMessage)
                                    jsonObject.toString(4) // 缩进 4 格
                                }

                                rawMessage.startsWith("[") -> {
                                    // 处理 JSONArray
                                    val jsonArray = JSONArray(rawMessage)
                                    jsonArray.toString(4)
                                }

                                else -> {
                                    // 非 JSON 格式，直接使用原字符串
                                    rawMessage
                                }
                            }
                        } catch (e: JSONException) {
                            // 解析失败时保留原内容
                        }
                        // 2. 按行分割并打印（去掉末尾的空行）
                        message
                            .split(Regex(Logger2.LINE_SEPARATOR))
                            .dropLastWhile { it.isEmpty() }
                            .forEach { line -> Logger2.log(line) }
                    }
                }

                else -> Logger2.log(text)
            }
        }
    }
}
