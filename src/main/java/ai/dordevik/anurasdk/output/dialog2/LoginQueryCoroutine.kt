package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.camera2.ToastUtil
import com.base.subscribe.R
import com.tools.pay.PaySdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the user after login, then shows the login success toast and closes the dialog on the main thread.
 */
suspend fun GuideLoginDialog.loginQueryCoroutine() {
    PaySdk.queryUser()
    // Toast and dismiss touch the UI, so they switch to the main thread once queryUser returns.
    withContext(Dispatchers.Main) {
        ToastUtil.showResource(R.string.str_login_suc)
        dismissSafely()
    }
}
