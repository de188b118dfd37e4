// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): the retain
// dialog base. It binds the first product of its page and pays for it as the SDK does (login,
// then pay), where paying always fails.
package com.base.subscribe.base.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity

typealias SubBaseRetainDialog = SubBaseDialog

abstract class SubBaseDialog : DialogFragment() {
    var mProduct: ProductEntity? = null

    abstract fun bindProductPage(): String
    open fun payChanelConfig() = PayChanelConfig(listOf(1, 0))
    open fun getPayChannel(): Int = payChanelConfig().channels.firstOrNull() ?: 0
    open fun createRenewalProtocolDialog(): SubBaseProtocolDialog? = null
    open fun onProductInfoBound() {}
    open fun onPayClickEvent(product: ProductEntity) {}
    open fun onPaySuccessEvent(product: ProductEntity, payChannel: Int) {}
    open fun onPayFailedEvent(product: ProductEntity, payChannel: Int, code: Int, msg: String) {}
    open fun onPaySuccess(product: ProductEntity) = dismissAllowingStateLoss()

    // The SDK's user is never signed in here, so a payment always goes through the login step.
    open fun onLogin() = continuePayAfterLogin()

    fun continuePayAfterLogin() {
        val product = mProduct ?: return
        onPayFailedEvent(product, getPayChannel(), PaySdkManager.PAY_FAILED, PaySdkManager.payFailed(context))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mProduct = PaySdkManager.products(bindProductPage(), payChanelConfig().channels).firstOrNull()
        onProductInfoBound()
        view.findViewById<View>(R.id.sub_bt_pay)?.setOnClickListener {
            mProduct?.let {
                onPayClickEvent(it)
                onLogin()
            }
        }
        view.findViewById<View>(R.id.sub_cancel)?.setOnClickListener { dismiss() }
    }
}
