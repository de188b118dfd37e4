/*
 * Builds, on each call, the single dependency chosen by the selector fixed at construction, for
 * use as a lazy initializer. The preference selectors need AppContextHolder.context to be set
 * first. The two OkHttpClient selectors differ in their timeouts and interceptors. The boolean
 * selectors compare the device manufacturer after uppercasing it. The adapter, list, client, store
 * and formatter branches create a new object each time, so keeping a single instance is left to
 * whatever holds the result.
 */
package ai.dordevik.anurasdk.output.providers

import ai.dordevik.anurasdk.output.device.DeviceInfo2
import ai.dordevik.anurasdk.output.vitals.BloodOxygenAdapter
import ai.dordevik.anurasdk.output.vitals.BloodSugarAdapter
import ai.dordevik.anurasdk.output.vitals.PulseAdapter
import ai.dordevik.anurasdk.output.bloodpressure2.BloodPressureHistoryAdapter
import ai.dordevik.anurasdk.output.network.HeaderInterceptor
import ai.dordevik.anurasdk.output.network.ServerSetting
import ai.dordevik.anurasdk.output.camera2.AppContextHolder

import android.content.Context

import androidx.lifecycle.ViewModelStore

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

// Creates the lazily supplied dependency picked by the selector index.
class ServiceFactory(
    val selector: Int,
) : () -> Any?  {
    /**
     * Selectors without a branch of their own throw. Selectors 2 and 3 give inclusive ranges:
     * 80..189 holds 110 values and 50..119 holds 70.
     */
    override fun invoke(): Any? {
        return when (selector) {
            // -- SharedPreferences --
            1 -> {
                // Throws instead of returning null when no context is held, so using this before
                // init fails on first access.
                val ctx = AppContextHolder.context
                    ?: throw IllegalStateException("call init first")
                ctx.getSharedPreferences("setting_pref", Context.MODE_PRIVATE)
            }

            // -- MutableList<Int> --
            2 -> (80..189).toMutableList()
            // -- MutableList<Int> --
            3 -> (50..119).toMutableList()

            // -- BloodOxygenAdapter --
            4 -> BloodOxygenAdapter()
            5 -> BloodOxygenAdapter()

            // -- BloodPressureHistoryAdapter --
            6 -> BloodPressureHistoryAdapter()
            7 -> BloodPressureHistoryAdapter()

            // -- BloodSugarAdapter --
            8 -> BloodSugarAdapter()
            // -- PulseAdapter --
            9 -> PulseAdapter()
            10 -> PulseAdapter()

            // -- Boolean --
            12 -> DeviceInfo2.deviceManufacturer.uppercase() == "HUAWEI"

            // Uppercasing makes the match case-insensitive, so Redmi gives true. The in check
            // compares whole strings, so a value such as Xiaomi Inc gives false.
            13 -> DeviceInfo2.deviceManufacturer.uppercase() in listOf("XIAOMI", "REDMI")
            14 -> BloodPressureHistoryAdapter()

            // -- SharedPreferences --
            15 -> {
                val ctx = AppContextHolder.context
                    ?: throw IllegalStateException("call init first")
                ctx.getSharedPreferences("sub_discount_count_down", Context.MODE_PRIVATE)
            }

            21 -> BloodPressureHistoryAdapter()

            // -- OkHttpClient --
            22 -> {
                // This client adds no interceptors. Its timeouts are longer than those of selector
                // 27: 30 s to connect, 60 s to read and 120 s to write.
                val builder = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                
                builder.build()
            }

            // A fresh store on each call. ViewModels put into it stay alive until its clear is
            // called.
            25 -> ViewModelStore()

            // -- OkHttpClient --
            27 -> {
                // Application interceptors run in the order they are added, so HeaderInterceptor
                // sees each request before ServerSetting does.
                val builder = OkHttpClient.Builder()
                    .addInterceptor(HeaderInterceptor())
                    .addInterceptor(ServerSetting)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                
                builder.build()
            }

            // M and d are unpadded, so month 3 and day 5 print as 3 and 5 rather than 03 and 05.
            // SimpleDateFormat is not thread-safe.
            28 -> SimpleDateFormat("yyyy-M-d", Locale.getDefault())
            else -> throw IllegalArgumentException("no lazy value for selector $selector")
        }
    }
}
