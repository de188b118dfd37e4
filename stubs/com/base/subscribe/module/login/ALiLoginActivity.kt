// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): its Alipay
// login page, never shown here; login() does nothing, so the user stays signed out.
package com.base.subscribe.module.login

import android.app.Activity
import android.widget.CheckBox

class ALiLoginBinding(val checkBox: CheckBox)

class ALiLoginActivity : Activity() {
    lateinit var viewBinding: ALiLoginBinding

    fun login() {}
}
