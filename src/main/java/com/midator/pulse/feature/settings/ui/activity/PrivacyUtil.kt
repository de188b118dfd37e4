package com.midator.pulse.feature.settings.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.PrivacyAgreement

/** Whether the user has agreed to the privacy policy (the splash consent). */
object PrivacyUtil {
    fun isAgreePrivacyAgreement(): Boolean = PrivacyAgreement.isAgreed(AppContextHolder.requireContext())
}
