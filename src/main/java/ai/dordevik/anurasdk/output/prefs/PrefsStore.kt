package ai.dordevik.anurasdk.output.prefs

import android.content.SharedPreferences

/** The app's own preferences file ("com.midator.pulse"), opened by AppInitializer.initSdks. */
object PrefsStore {
    var preferences: SharedPreferences? = null
}
