/*
 * Decides on launch whether the user must still accept the privacy policy. A stored preference
 * flag picks the path: if it is set, initSdk runs at once; if not, a UserAgreementDialog is shown,
 * or the one already held by the fragment manager is reused. In both cases SplashCallback
 * instances carry the outcome.
 */
package com.midator.pulse.feature.splash.ui.activity

import ai.dordevik.anurasdk.output.agreement.UserAgreementDialog
import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import ai.dordevik.anurasdk.output.splash.SplashCallback

import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope

import com.midator.pulse.feature.guide.ui.activity.GuideActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.seconds

class SplashActivity : EdgeToEdgeActivity() {

    /**
     * Runs block inside a lifecycleScope coroutine on one branch; on the other, it calls block
     * directly on the calling thread right after launching a coroutine that waits two seconds.
     */
    fun initSdk(block: () -> Unit) {
        if ("common" == "huawei") {
            lifecycleScope.launch {
                block()
            }
        } else {
            lifecycleScope.launch {
                delay(2.seconds)
            }
            block()
        }
    }

    /**
     * Finishing after the start keeps this screen out of the back stack.
     */
    fun startGuide() {
        startActivity(Intent(this, GuideActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must be called before super.onCreate; here it only runs on API 31
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen()
        }
        super.onCreate(savedInstanceState)

        // 检查是否已同意隐私政策
        val preferences = ReviewRewardPrefs.getPreferences()
        // Defaults to false, so a first launch with nothing stored takes the dialog path.
        val hasAgreed = preferences.getBoolean("agree_privacy_policy", false)

        if (hasAgreed) {
            // 已同意，直接初始化SDK并跳转
            initSdk(SplashCallback(this, 0))
        } else {
            // 未同意或首次启动，显示隐私政策对话框
            val existingDialog = supportFragmentManager.findFragmentByTag("UserAgreementDialog") as? UserAgreementDialog
            // After recreation the fragment manager restores the shown dialog by its tag, so
            // callbacks bound to this new activity instance are attached instead of showing a
            // second dialog.
            if (existingDialog != null) {
                existingDialog.let {
                    it.agreeCallback = SplashCallback(this, 3)
                    it.disagreeCallback = SplashCallback(this, 4)
                }
            } else {
                // 显示用户协议弹窗
                val userAgreementDialog = UserAgreementDialog()
                userAgreementDialog.agreeCallback = SplashCallback(this, 1)
                userAgreementDialog.disagreeCallback = SplashCallback(this, 2)
                userAgreementDialog.show(supportFragmentManager, "UserAgreementDialog")
            }
        }
    }
}
