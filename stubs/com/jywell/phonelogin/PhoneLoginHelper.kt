// Stand-in for the com.jywell.phonelogin phone-number login SDK (proprietary, not available): its
// login page is a plain sign-in step over the calling screen, a phone field and a confirm. A
// confirmed 11-digit number signs in a local account made from it (the billing stand-in's
// PaySdk.queryUser reports it until PaySdk.logout); back cancels, with no callback, as the SDK does.
package com.jywell.phonelogin

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

object PhoneLoginHelper {
    var mCurrentCarrierName: String? = null
    val plCallback: Any? = null

    // The plain page has no one-click options, so there is never a page callback.
    val mPlCallback: Nothing? = null
    val showNoSmsLogin = false

    /** The phone number signed in on this device, null when signed out. */
    var account: String? = null

    private var page: Dialog? = null

    fun init(app: Application, config: Any?, debug: Boolean, uiConfig: Any?, listener: Any?) {}

    fun closeLoginPage() {
        page?.dismiss()
        page = null
    }

    /** Shows the sign-in step; [onShown] once it shows, [onSuccess] after a number is confirmed. */
    fun startLogin(activity: Activity, onSuccess: () -> Unit, onShown: () -> Unit, kind: Int) {
        val phone = EditText(activity).apply {
            id = android.R.id.edit
            hint = "Phone number"
            inputType = InputType.TYPE_CLASS_PHONE
        }
        val confirm = Button(activity).apply {
            id = android.R.id.button1
            text = "Log in"
        }
        val form = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(activity).apply { text = "Log in with your phone number" })
            addView(phone)
            addView(confirm)
        }
        val dialog = Dialog(activity).apply {
            setContentView(form)
            setOnShowListener { onShown() }
        }
        confirm.setOnClickListener {
            val number = phone.text.toString().trim()
            if (number.length != 11 || !number.all { it.isDigit() }) {
                phone.error = "Enter an 11-digit phone number"
                return@setOnClickListener
            }
            account = number
            closeLoginPage()
            onSuccess()
        }
        page = dialog
        dialog.show()
    }

    @JvmStatic
    fun runFrameLayoutTask(layout: FrameLayout) {}

    @JvmStatic
    fun runViewGroupTask(group: ViewGroup) {}
}
