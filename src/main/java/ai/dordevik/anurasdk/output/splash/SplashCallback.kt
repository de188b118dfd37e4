/*
 * When invoked, runs one step of the splash screen on the given SplashActivity, chosen by an
 * integer action code. Codes 1 and 3 record privacy-policy consent, start the SDKs, log an
 * analytics event and pass initSdk a follow-up callback. Codes 2 and 4 close the screen. Code 0
 * goes to the main or purchase screen. Code 5 and any other code start the guide.
 */
package ai.dordevik.anurasdk.output.splash

import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import android.content.Intent
import androidx.core.content.edit
import com.midator.pulse.MainActivity
import com.midator.pulse.feature.splash.ui.activity.SplashActivity
import com.tools.pay.PaySdk

class SplashCallback(
    private val activity: SplashActivity,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            when (action) {
                0 -> {
                    // 去首页
                    val showGuide = ReviewRewardPrefs.getPreferences().getBoolean("show_guide_page", false)
                    // The show_guide_page flag defaults to false when absent, so a fresh install
                    // starts the guide and the activity stays open.
                    if (showGuide) {
                        if (PaySdk.isVip().not()) {
                            // 非vip不能进首页
                            DeviceIdHelper.startPurchase(this, false, MainActivity::class.java)
                        } else {
                            startActivity(Intent(this, MainActivity::class.java))
                        }
                        // Runs after either the purchase or the main-screen branch, so the splash
                        // activity closes once the next screen is started.
                        finish()
                    } else {
                        startGuide()
                    }
                }
                1 -> {
                    ReviewRewardPrefs.getPreferences().edit {
                        putBoolean("agree_privacy_policy", true)
                    }
                    AppInitializer.initSdks()
                    Analytics.logEvent("event_agree_agreement", null)
                    initSdk(SplashCallback(this, 5))// 进新手引导
                }
                2 -> {
                    // 不同意 出访问
                    finish()
                }
                3 -> {
                    ReviewRewardPrefs.getPreferences().edit {
                        putBoolean("agree_privacy_policy", true)
                    }
                    AppInitializer.initSdks()
                    Analytics.logEvent("event_agree_agreement", null)
                    // Code 6 has no branch of its own, so it falls to else and starts the guide,
                    // the same as code 5.
                    initSdk(SplashCallback(this, 6))// 进新手引导
                }
                4 -> {
                    finish()
                }
                5 -> {
                    // 进新手引导
                    startGuide()
                }
                else -> {
                    // 进新手引导
                    startGuide()
                }
            }
        }
    }
}
