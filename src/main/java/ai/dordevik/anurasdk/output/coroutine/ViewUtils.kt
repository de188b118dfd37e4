package ai.dordevik.anurasdk.output.coroutine

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String property kept in the app's preferences file ("com.midator.pulse", the one PrefsStore
 * holds) under [key]; an unset key reads as "".
 */
class ViewUtils(private val key: String) : ReadWriteProperty<Any?, String> {

    private val preferences
        get() = AppContextHolder.requireContext().getSharedPreferences("com.midator.pulse", Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        preferences.getString(key, "") ?: ""

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
