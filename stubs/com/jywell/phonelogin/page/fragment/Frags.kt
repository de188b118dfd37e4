// Stand-in for the com.jywell.phonelogin phone-number login SDK (proprietary, not available): its
// login pages, never shown here; their layout hooks do nothing.
package com.jywell.phonelogin.page.fragment

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

class PlVerifyInputFrag : Fragment() {
    @JvmField
    var formHeight = 0

    fun adjustLayout(form: Any?) {}

    companion object {
        @JvmStatic
        fun onWindowHeightChanged(fragment: PlVerifyInputFrag, height: Int) {}

        fun applyWindowInsets(fragment: PlVerifyInputFrag, form: Any?, v: View, insets: WindowInsetsCompat) = insets
    }
}

class PlPhoneInputFrag : Fragment() {
    @JvmField
    var inputHeight = 0

    @JvmField
    var buttonHeight = 0

    fun adjustLayout() {}

    companion object {
        @JvmStatic
        fun onWindowHeightChanged(fragment: PlPhoneInputFrag, height: Int) {}

        fun applyWindowInsets(fragment: PlPhoneInputFrag, controller: Any?, v: View, insets: WindowInsetsCompat) = insets
    }
}

class PlNoSmsBinding(val smsLoginView: View)

class PlNoSmsFrag : Fragment() {
    val binding: PlNoSmsBinding? = null

    companion object {
        @JvmStatic
        fun onWindowHeightChanged(fragment: PlNoSmsFrag, height: Int) {}
    }
}
