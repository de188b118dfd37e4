package ai.dordevik.anurasdk.output.camera2

import android.content.Context

/**
 * Whether the user has agreed to the privacy policy in the splash dialog: the flag SplashCallback
 * stores in the settings preferences (ReviewRewardPrefs, file "setting_pref").
 */
object PrivacyAgreement {
    fun isAgreed(context: Context): Boolean =
        context.getSharedPreferences("setting_pref", Context.MODE_PRIVATE)
            .getBoolean("agree_privacy_policy", false)
}
