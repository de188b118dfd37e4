/*
 * Shows the login-success toast, then runs the optional callback. A null callback only shows the
 * toast.
 */
package ai.dordevik.anurasdk.output.login

import ai.dordevik.anurasdk.output.camera2.ToastUtil

import com.base.subscribe.R

/**
 * Login success action
 */
class LoginSuccessAction(
    private val callback: (() -> Unit)?
) {
    fun invoke() {
        ToastUtil.showResource(R.string.str_login_suc)
        callback?.invoke()
    }
}
