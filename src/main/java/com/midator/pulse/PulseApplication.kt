package com.midator.pulse

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.PrivacyAgreement
import ai.dordevik.anurasdk.output.measure.PulseViewModel
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.user.UserState
import android.app.Application
import android.view.View
import androidx.camera.core.CameraXConfig

class PulseApplication : Application(), CameraXConfig.Provider {

    /** App-scoped: the face-measurement results every screen reads (AppInitializer.getPulseViewModel). */
    val pulseViewModel: PulseViewModel by lazy { PulseViewModel(this) }

    /** The measurement account of this install (AppInitializer.getUserViewModel). */
    val userState = UserState()

    /** CameraX runs on the camera stand-in (stubs/), which feeds frames made from an input file. */
    override fun getCameraXConfig(): CameraXConfig = com.midator.pulse.camera.FileCamera.config()

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextHolder.context = this
        isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // The first start's time, from which the diet date strip and the review-reward rules count.
        getSharedPreferences("diet_configuration", 0).let {
            if (!it.contains("sp_key_first_install_date")) it.edit().putLong("sp_key_first_install_date", System.currentTimeMillis()).apply()
        }
        // A returning user agreed before, so the SDKs start now; on a first launch they start when
        // the user agrees in the splash dialog (SplashCallback).
        if (PrivacyAgreement.isAgreed(this)) {
            AppInitializer.initSdks()
        }
    }

    companion object {
        lateinit var instance: PulseApplication

        /** Whether the layout runs right to left; refreshed on resume by LayoutDirectionObserver. */
        var isRtl = false

        /** Set once the unpaid-user retain offer has been shown in this process (MainDialogAction 3). */
        var debugMode = false

        /** Set once StartupInitializer has prepared the measurement account. */
        var privacyAgreed = false
    }
}
