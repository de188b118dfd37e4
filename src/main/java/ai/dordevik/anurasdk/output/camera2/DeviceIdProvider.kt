package ai.dordevik.anurasdk.output.camera2

import android.content.Context
import android.provider.Settings

import java.util.UUID

/**
 * The ids this device is known by: getDeviceId names it to the measurement pipeline, getTK is the
 * device token sent as "tk" with every API request. Each is made once and kept in preferences.
 */
object DeviceIdProvider {

    private const val PREFS = "device_ids"

    /** The Android ID, or an id made for this install where the system gives none. */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return if (androidId.isNullOrBlank()) stored(context, "device_id") else androidId
    }

    @JvmStatic
    fun getTK(context: Context): String = stored(context, "tk")

    @Synchronized
    private fun stored(context: Context, key: String): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(key, null)?.let { return it }
        val value = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(key, value).apply()
        return value
    }
}
