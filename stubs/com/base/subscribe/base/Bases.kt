// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): the purchase
// page, protocol and pay-success dialog bases. The page lists the products, keeps the selection,
// renewal notice and renewal box, offers the exit-retain dialog once, and runs a payment as the
// SDK does (protocol consent, then login, then pay), where paying always fails.
package com.base.subscribe.base

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.CheckBoxConfig
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity

abstract class SubBaseMultiFragment : Fragment() {
    var mRenewalCheckBox: CheckBox? = null
    var mProtocolDialog: SubBaseProtocolDialog? = null
    private var adapter: SubBaseProductAdapter? = null
    private var checkBoxConfig: CheckBoxConfig? = null
    private var retainShown = false

    open val isUseLocalData: Boolean get() = false

    abstract fun createSubAdapter(): SubBaseProductAdapter
    abstract fun payChanelConfig(): PayChanelConfig
    open fun createCheckBoxConfig(): CheckBoxConfig? = null
    open fun createExitRetainDialog(): SubBaseRetainDialog? = null
    open fun createSubSuccessDialog(): SubBasePaySuccessDialog? = null
    open fun createRenewalProtocolDialog(): SubBaseProtocolDialog? = null
    open fun getPayChannel(): Int = payChanelConfig().channels.firstOrNull() ?: 0
    open fun getRenewalNotice(renewalPrice: String, period: String): String? = "$renewalPrice/$period"
    open fun onProductSelectChanged(product: ProductEntity, position: Int) {}
    open fun onFetchDataSuccess() {}
    open fun onFetchDataFailed() {}
    open fun onPayClickEvent(product: ProductEntity) {}
    open fun onPaySuccessEvent(product: ProductEntity, payChannel: Int) {}
    open fun onPayFailedEvent(product: ProductEntity, payChannel: Int, code: Int, msg: String) {}

    open fun onPaySuccess(product: ProductEntity) {
        createSubSuccessDialog()?.show(parentFragmentManager, "SubPaySuccessDialog")
    }

    // The SDK's user is never signed in here, so a payment always goes through the login step.
    open fun onLogin() = continuePayAfterLogin()

    fun getCurSelectedProduct(): ProductEntity? = adapter?.run { products.getOrNull(selected) }

    fun continuePayAfterLogin() {
        val product = getCurSelectedProduct() ?: return
        onPayFailedEvent(product, getPayChannel(), PaySdkManager.PAY_FAILED, PaySdkManager.payFailed(context))
    }

    // Keeps the close button hidden for the given time.
    fun setCloseDownTime(millis: Long) {
        view?.findViewById<View>(R.id.sub_back)?.run {
            visibility = View.INVISIBLE
            postDelayed({ visibility = View.VISIBLE }, millis)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRenewalCheckBox = view.findViewById(R.id.sub_renewal_check_box)
        checkBoxConfig = createCheckBoxConfig()?.also { c ->
            c.checkBoxes.forEach { (it as? CompoundButton)?.isChecked = c.defaultChecked }
        }
        val a = createSubAdapter()
        a.products = PaySdkManager.products(a.page, payChanelConfig().channels)
        a.onSelect = ::select
        adapter = a
        view.findViewById<RecyclerView>(R.id.sub_recyclerView)?.let {
            if (it.layoutManager == null) it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.adapter = a
        }
        view.findViewById<View>(R.id.sub_bt_pay)?.setOnClickListener { pay() }
        view.findViewById<View>(R.id.sub_back)?.setOnClickListener { leave() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = leave()
        })
        if (a.products.isEmpty()) onFetchDataFailed() else {
            select(0)
            onFetchDataSuccess()
        }
    }

    private fun select(position: Int) {
        val a = adapter ?: return
        val product = a.products.getOrNull(position) ?: return
        a.selected = position
        a.notifyDataSetChanged()
        view?.findViewById<TextView>(R.id.sub_renewal_notice)?.run {
            visibility = if (product.isOnceProduct()) View.GONE else View.VISIBLE
            text = getRenewalNotice(product.amount(context), product.typeName(context))
        }
        onProductSelectChanged(product, position)
    }

    private fun pay() {
        val product = getCurSelectedProduct() ?: return
        onPayClickEvent(product)
        val unchecked = checkBoxConfig?.run { needCheck && checkBoxes.any { it is CompoundButton && !it.isChecked } } ?: false
        val protocol = if (!product.isOnceProduct() && unchecked) createRenewalProtocolDialog() else null
        if (protocol == null) return onLogin()
        mProtocolDialog = protocol
        protocol.onConfirm = {
            checkBoxConfig?.checkBoxes?.forEach { (it as? CompoundButton)?.isChecked = true }
            onLogin()
        }
        protocol.show(childFragmentManager, "SubProtocolDialog")
    }

    // The exit-retain offer is shown once; after that, leaving closes the page.
    private fun leave() {
        val retain = if (retainShown) null else createExitRetainDialog()
        if (retain == null) return requireActivity().finish()
        retainShown = true
        retain.show(parentFragmentManager, "SubRetainDialog")
    }
}

open class SubBaseProtocolDialog : DialogFragment() {
    var onConfirm: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sub_confirm)?.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
        view.findViewById<View>(R.id.sub_cancel)?.setOnClickListener { dismiss() }
    }
}

open class SubBasePaySuccessDialog : DialogFragment() {
    var mPayType = 0
}

open class SubBaseRenewalFragment : Fragment() {
    companion object {
        @JvmStatic
        fun runPendingUpdate(fragment: SubBaseRenewalFragment) {}
    }
}
