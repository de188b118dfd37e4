package com.midator.pulse.feature.settings.ui.activity

import ai.dordevik.anurasdk.output.camera2.WebLauncher
import android.content.Context
import com.midator.pulse.R

/**
 * Entry points to the privacy agreement from the about screen: each opens the privacy policy page
 * in the app's web screen.
 */
class PrivacyAgreementActivity {
    companion object {
        private const val PRIVACY_POLICY_URL = "https://pages.example/pulse/privacy_policy.html"

        /** From the personal-information row. */
        fun clickPrivacyIntentAboutUs(context: Context) = open(context)

        /** From the privacy-agreement row once the user has agreed. */
        fun clickAboutUsIntent(context: Context) = open(context)

        /** From the privacy-agreement row before the user has agreed. */
        fun clickMainOpenIntent(context: Context) = open(context)

        private fun open(context: Context) {
            WebLauncher.open(context, PRIVACY_POLICY_URL, context.getString(R.string.settings_privacy_agreement))
        }
    }
}
