package ai.dordevik.anurasdk.output.prefs

import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.content.SharedPreferences

/** The settings preferences ("setting_pref"): notification switch, experience plan, review-reward item. */
val sp: SharedPreferences
    get() = ReviewRewardPrefs.getPreferences()
