package com.midator.pulse.feature.settings.ui.activity

import android.util.Log

/** Debug log of the about screen's hidden taps. */
object AppLog {
    fun check(enabled: Boolean, message: String) {
        if (enabled) Log.d("AboutUs", message)
    }
}
