package com.midator.pulse.feature.settings.ui.activity

import android.content.Context
import android.os.Build
import android.widget.Toast

/**
 * The about screen's hidden debug entry (five taps on the filing number): shows the app's package
 * and the device it runs on.
 */
class CommandActivity {
    companion object {
        fun clickIntent(context: Context) {
            Toast.makeText(context, "${context.packageName} · ${Build.MANUFACTURER} ${Build.MODEL} · API ${Build.VERSION.SDK_INT}", Toast.LENGTH_LONG).show()
        }
    }
}
