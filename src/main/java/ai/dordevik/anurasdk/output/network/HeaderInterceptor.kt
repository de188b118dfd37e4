/*
 * Adds a fixed set of headers to each outgoing OkHttp request: a device token, the package name,
 * version strings, screen size, device model and brand, available memory, a phone-or-pad flag and
 * a per-request signature. AppContextHolder.context must be set before any request is sent, or the
 * call throws IllegalStateException. Available memory and the phone flag are worked out on the
 * first request and then cached in DeviceInfo fields, which every later request reads.
 */
package ai.dordevik.anurasdk.output.network

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.DeviceIdProvider
import ai.dordevik.anurasdk.output.device.DeviceInfo2 as DeviceInfo

import android.app.ActivityManager
import android.content.Context
import android.os.Build

import com.midator.common.R

import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

import kotlin.text.Charsets

import okhttp3.Interceptor
import okhttp3.Response

/**
 * HTTP 请求公参拦截器
 */
class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Throwing here fails the request before it reaches the network.
        val context = AppContextHolder.context ?: throw IllegalStateException("call init first")

        // 设备ID（tk）
        val tk = DeviceIdProvider.getTK(context)

        // signature 必需字段
        val pkg = context.packageName
        // A UUID string with its four hyphens removed leaves 32 hex characters.
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val timestamp = System.currentTimeMillis().toString()
        val appVersion = "1.4.0"
        // The fields are joined with no separator, so any change to their order or content changes
        // the digest.
        val signatureSource = tk + pkg + nonce + timestamp + appVersion
        val signatureBytes = MessageDigest.getInstance("SHA-1")
            .digest(signatureSource.toByteArray(Charsets.UTF_8))
        // Each of the 20 digest bytes becomes two hex digits, giving 40 characters; %02x formats a
        // negative Byte as its unsigned value, so -1 becomes ff.
        val signature = signatureBytes.joinToString("") { "%02x".format(it) }.lowercase(Locale.ROOT)

        // 可用内存（MB），只计算一次
        if (DeviceInfo.availableMemoryMb == null) {
            val info = ActivityManager.MemoryInfo()
            val appContext = AppContextHolder.context ?: throw IllegalStateException("call init first")
            (appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
            // Integer division by 1048576 (1024 * 1024) truncates, so 3,500,000,000 bytes becomes
            // 3337 MB.
            DeviceInfo.availableMemoryMb = (info.availMem / 1048576).toInt()
        }

        // 是否为手机，只计算一次
        if (DeviceInfo.isPhone == null) {
            DeviceInfo.isPhone = if (System.getProperty("ro.build.characteristics", "default").contains("tablet")) {
                false
            } else {
                val appContext = AppContextHolder.context ?: throw IllegalStateException("call init first")
                appContext.resources.getBoolean(R.bool.isPhone)
            }
        }

        // addHeader appends rather than replaces, so a header of the same name already on the
        // original request is sent twice.
        val modifiedRequest = originalRequest.newBuilder()
            .addHeader("api-token", "")
            .addHeader("pkg", context.packageName)
            .addHeader("tk", tk)
            .addHeader("v", "41")
            .addHeader("vn", appVersion)
            .addHeader("version", appVersion)
            .addHeader("os", "android")
            .addHeader("lang", Locale.getDefault().language)
            .addHeader("h", DeviceInfo.screenHeight.toString())
            .addHeader("w", DeviceInfo.screenWidth.toString())
            .addHeader("ts", timestamp)
            .addHeader("region", "CN")
            .addHeader("model", DeviceInfo.deviceModel)
            .addHeader("vendor", DeviceInfo.deviceManufacturer)
            .addHeader("vs", Build.VERSION.SDK_INT.toString())
            .addHeader("brand", DeviceInfo.deviceBrand)
            .addHeader("signature", signature)
            .addHeader("memory", DeviceInfo.availableMemoryMb!!.toString())
            .addHeader("ch", "cn")
            .addHeader("channel", "cn")
            .addHeader("device", if (DeviceInfo.isPhone!!) "phone" else "pad")
            .addHeader("encodeData", "")
        return chain.proceed(modifiedRequest.build())
    }
}
