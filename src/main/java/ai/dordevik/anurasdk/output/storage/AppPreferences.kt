/*
 * Exposes lazily created preferences and other objects from LazyFactory and reads the last
 * measured pulse. The pulse is read as a JSON string under one key and turned into a PulseFace.
 */
package ai.dordevik.anurasdk.output.storage

import ai.dordevik.anurasdk.output.factories.LazyFactory
import android.content.SharedPreferences
import com.google.gson.Gson
import com.midator.pulse.db.model.PulseFace

/**
 * 全局持久化存储配置管理工具类
 */
object AppPreferences {

    val prefsLazy = lazy(LazyFactory<SharedPreferences>(20))
    val preferences: SharedPreferences
        get() = prefsLazy.value as SharedPreferences

    private const val KEY_LAST_PULSE = "key_last_measured_pulse"
    val dataLazy = lazy(LazyFactory<SharedPreferences.Editor>(21))

    val gsonLazy = lazy(LazyFactory<Gson>(22))

    fun getLastMeasuredPulse(): PulseFace? {
        var pulse: Any? = null
        try {
            val json = preferences.getString(KEY_LAST_PULSE, null)
            if (json != null) {
                // Gson turns the JSON into a PulseFace.
                pulse = gsonLazy.value.fromJson(json, PulseFace::class.java)
            }
        } catch (e: Exception) {
            // Any read or parse failure is printed, and the method returns null as if nothing were
            // stored.
            e.printStackTrace()
        }
        return pulse as PulseFace?
    }

    /** Keeps [pulse], a scan's stored result, as the last measured pulse the home and report read. */
    fun saveLastMeasuredPulse(pulse: PulseFace) {
        preferences.edit().putString(KEY_LAST_PULSE, gsonLazy.value.toJson(pulse)).apply()
    }

    fun getIntPref(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }
}
