package com.midator.pulse.feature.settings.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.content.SharedPreferences

/** The settings preferences the legal screens write ("setting_pref"). */
class PreferenceDelegates(private val preferences: SharedPreferences) {

    /** Stores whether the user agreed to the disclaimers. */
    fun setDisclaimersAgree(agree: Boolean) {
        preferences.edit().putBoolean("disclaimers_agree", agree).apply()
    }

    companion object {
        /** Null until the application has set its context. */
        val preferenceDelegates: PreferenceDelegates?
            get() = AppContextHolder.context?.let { PreferenceDelegates(ReviewRewardPrefs.getPreferences()) }
    }
}
