/*
 * Handles a click according to a fixed type code set at construction. Types 0 to 2 call private
 * handlers, and type 3 does nothing. Types 4 and 5, and every other value, take the same path. If
 * ClickGuard.isFastClick rejects the click, nothing happens. Otherwise, when
 * PhoneLoginHelper.plCallback is set, it is cast to HealthTipsBinding and receives
 * onLoginClick("one_key_login").
 */
package ai.dordevik.anurasdk.output.camera3

import ai.dordevik.anurasdk.output.callback.HealthTipsBinding
import ai.dordevik.anurasdk.output.camera2.ClickGuard

import android.view.View

import com.jywell.phonelogin.PhoneLoginHelper

// ===== ClickListener 类 =====

/**
 * 应用点击监听器
 */
class AppClickListener(private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> handleFirstClick(view)
            1 -> handleSecondClick(view)
            2 -> handleThirdClick(view)
            3 -> {
                // The analytics SDK's exit lambda (its status manager released, ReportUtils reset,
                // System.exit) was merged here; cut.
            }
            4 -> {
                // Clicks that ClickGuard.isFastClick reports as fast are dropped, so repeated taps
                // trigger at most one login request.
                if (!ClickGuard.isFastClick(view)) {
                    // With no callback registered, the click is silently ignored.
                    if (PhoneLoginHelper.plCallback != null) {
                        (PhoneLoginHelper.plCallback as HealthTipsBinding).onLoginClick("one_key_login")
                    }
                }
            }
            5 -> {
                if (!ClickGuard.isFastClick(view)) {
                    if (PhoneLoginHelper.plCallback != null) {
                        (PhoneLoginHelper.plCallback as HealthTipsBinding).onLoginClick("one_key_login")
                    }
                }
            }
            else -> {
                if (!ClickGuard.isFastClick(view)) {
                    if (PhoneLoginHelper.plCallback != null) {
                        (PhoneLoginHelper.plCallback as HealthTipsBinding).onLoginClick("one_key_login")
                    }
                }
            }
        }
    }

    /**
     * These three handlers have empty bodies, so clicks of types 0, 1 and 2 have no effect.
     */
    private fun handleFirstClick(view: View) {
    }

    private fun handleSecondClick(view: View) {
    }

    private fun handleThirdClick(view: View) {
    }
}
