/*
 * Presents a retain offer for an unpaid subscription that shows the discount and lets the user
 * pick one of two pay channels before paying through the SubBaseDialog flow. onCreateView builds a
 * BloodOxygenBinding by hand from the inflated layout. Once the base class binds a product,
 * onProductInfoBound fills in the price, member-type and button texts and sets up the channel rows
 * through updatePayChannel and selectChannel. payChannel holds the current choice and is reported
 * to the base class by getPayChannel. binding is null outside the view lifecycle, so every
 * binding!! access needs a live view.
 */
package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.event.PaySuccessEvent
import ai.dordevik.anurasdk.output.viewbinding.BloodOxygenBinding
import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenFunction
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.FloatDataNavigator
import ai.dordevik.anurasdk.output.camera2.PriceFormatter
import ai.dordevik.anurasdk.output.pay.PayManager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings

import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.dialog.SubBaseDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.midator.pulse.R

import java.math.BigDecimal
import java.math.RoundingMode

import org.json.JSONObject

class SubUnpaidRetainDialog  : SubBaseDialog() {
    // Pay channel: 0 = WeChat Pay, 1 = Alipay
    @JvmField
    var payChannel: Int = 1

    @JvmField
    var binding: BloodOxygenBinding? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Stores the channel and mirrors it on the two check images. A value other than 0 or 1 is
     * stored but leaves both images as they were.
     */
    fun selectChannel(channel: Int) {
        payChannel = channel
        when (channel) {
            0 -> {
                binding!!.wechatCheckImg.isSelected = true
                binding!!.alipayCheckImg.isSelected = false
            }

            1 -> {
                binding!!.wechatCheckImg.isSelected = false
                binding!!.alipayCheckImg.isSelected = true
            }
        }
    }


    /**
     * With payment disabled, the base class continuation runs at once. Otherwise control passes to
     * FloatDataNavigator with this dialog and a BloodOxygenFunction built from 7 and this dialog.
     */
    override fun onLogin() {
        if (!PayManager.enabled) {
            continuePayAfterLogin()
            return
        }
        FloatDataNavigator.navigate(this, "sub_retain", BloodOxygenFunction(
            7, this))
    }

    override fun getPayChannel(): Int {
        return payChannel
    }

    override fun payChanelConfig(): PayChanelConfig {
        return PayChanelConfig(
            listOf(
                1,
                0,
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.dialog_sub_unpaid_retain, container, false)

        // Finds a required child view or fails with the missing view's resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Only the views kept in variables go into BloodOxygenBinding. The other lookups only
        // check that the view exists, so removing any of these views from the layout fails here
        // with a NullPointerException that names it.
        val alipayCheckImg = findRequired<ImageView>(R.id.alipay_check_img)
        val alipayContainer = findRequired<ConstraintLayout>(R.id.alipay_container)
        findRequired<TextView>(R.id.alipay_content)
        findRequired<ImageView>(R.id.alipay_icon)
        findRequired<ImageView>(R.id.bg)
        findRequired<ConstraintLayout>(R.id.content)
        val discountType = findRequired<TextView>(R.id.discount_type)
        findRequired<TextView>(R.id.discount_unit)
        val discountValue = findRequired<TextView>(R.id.discount_value)
        findRequired<Guideline>(R.id.guideline_buy_btn_center)
        findRequired<Guideline>(R.id.guideline_discount_center)
        findRequired<Guideline>(R.id.guideline_discount_type_center)
        findRequired<ConstraintLayout>(R.id.pay_channel_group)
        val subBtPay = findRequired<TextView>(R.id.sub_bt_pay)
        findRequired<ImageView>(R.id.sub_cancel)
        val subDesc = findRequired<TextView>(R.id.sub_desc)
        val wechatCheckImg = findRequired<ImageView>(R.id.wechat_check_img)
        val wechatContainer = findRequired<ConstraintLayout>(R.id.wechat_container)
        findRequired<TextView>(R.id.wechat_content)
        findRequired<ImageView>(R.id.wechat_icon)

        // The root is cast to FrameLayout, so a layout with a different root type throws
        // ClassCastException here.
        binding = BloodOxygenBinding(
            view as FrameLayout,
            alipayCheckImg,
            alipayContainer,
            discountType,
            discountValue,
            subBtPay,
            subDesc,
            wechatCheckImg,
            wechatContainer,
            3
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.setCanceledOnTouchOutside(false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun bindProductPage(): String {
        return "page4"
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, so any later binding!! access, for example in a late
        // onProductInfoBound, throws.
        binding = null
    }

    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog {
        return RenewalProtocolDialog()
    }

    override fun onPayClickEvent(product: ProductEntity) {
        super.onPayClickEvent(product)
        Analytics.logPayClick(product.sku)
        val businessType = product.sku.id
        Analytics.logSkuId(businessType)
    }

    /**
     * 支付失败
     */
    override fun onPayFailedEvent(
        product: ProductEntity,
        businessType: Int,
        businessFailCode: Int,
        failureMsg: String
    ) {
        super.onPayFailedEvent(product, businessType, businessFailCode, failureMsg)
        Analytics.logPayFailed(businessFailCode, failureMsg)
        Analytics.logEvent("iap_buy_f", null)
    }
    /**
     * 支付成功
     */
    override fun onPaySuccess(product: ProductEntity) {
        // With payment disabled, the base class success handling is skipped. A PaySuccessEvent is
        // offered to planChannel through trySend, which does not suspend and whose result is
        // ignored, and then the dialog closes.
        if (PayManager.enabled) {
            super.onPaySuccess(product)
        } else {
            PayManager.planChannel.trySend(PaySuccessEvent)
            dismissAllowingStateLoss()
        }
    }

    override fun onPaySuccessEvent(product: ProductEntity, businessType: Int) {
        super.onPaySuccessEvent(product, businessType)
        Analytics.logEvent("pulse_pay_success", null)
        Analytics.logEvent("iap_buy_s", null)
    }
    override fun onProductInfoBound() {
        super.onProductInfoBound()
        val product = mProduct ?: return

        // Prices are in hundredths: a price of 2999 gives an originPrice of 29.99.
        val originPrice = BigDecimal(product.sku.price)
            .divide(
                BigDecimal(100),
                2,
                RoundingMode.DOWN
            )

        // The discount is price minus showPrice: a price of 2999 and a showPrice of 1999 give
        // 1000, which becomes 10.00 before it goes through PriceFormatter.
        val payPrice = product.sku.price - product.sku.showPrice
        BigDecimal(product.sku.showPrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)
        val discountPrice = BigDecimal(payPrice)
            .divide(
                BigDecimal(100),
                2,
                RoundingMode.DOWN
            )
        val discountText = discountPrice.toPlainString().let(PriceFormatter::format)

        binding!!.discountValue.text = discountText

        // customBusinessType values 0 to 5 map to the year, quarter, month, day, lifetime and week
        // labels, and any other value gets the default label. The label is read through
        // AppContextHolder.context, which throws IllegalStateException if it was never set.
        val memberTypeRes = when (product.sku.customBusinessType) {
            0 -> com.midator.pay.R.string.pay_member_type_year
            1 -> com.midator.pay.R.string.pay_member_type_quarter
            2 -> com.midator.pay.R.string.pay_member_type_month
            3 -> com.midator.pay.R.string.pay_member_type_day
            4 -> com.midator.pay.R.string.pay_member_type_lifetime
            5 -> com.midator.pay.R.string.pay_member_type_week
            else -> com.midator.pay.R.string.pay_member_type_default
        }.let {
            val appContext = AppContextHolder.context
                ?: throw IllegalStateException("call init first")
            appContext.getString(it)
        }

        // If the fragment is detached, context is null and this text, like subDesc below, is set
        // to null.
        binding!!.discountType.text =
            context?.getString(R.string.sub_home_retain_discount_desc, memberTypeRes)
        binding!!.subDesc.text = context?.getString(
            R.string.sub_home_retain_desc,
            originPrice.toPlainString().let(PriceFormatter::format),
            discountText,
        )

        mProduct?.let { updatePayChannel(it) }

        binding!!.alipayContainer.setOnClickListener(PayChannelClickListener(this, 0))
        binding!!.wechatContainer.setOnClickListener(PayChannelClickListener(this, 1))

        // The label comes from the key btnTextUnpaidDialog in the sku's external JSON. Unparsable
        // JSON gives null, and a missing key gives an empty string from optString, so both cases
        // fall back to the default button text.
        val parsedBtnText: String? = mProduct?.sku
            ?.external
            ?.let {
                try {
                    JSONObject(it).optString("btnTextUnpaidDialog")
                } catch (e: Exception) {
                    null
                }
            }

        if (parsedBtnText.isNullOrEmpty()) {
            binding!!.subBtPay.setText(R.string.sub_home_retain_pay_btn)
        } else {
            binding!!.subBtPay.text = parsedBtnText
        }
    }

    /**
     * A null or empty channel list leaves visibility and selection untouched. Otherwise each row
     * is visible only when its channel is listed. With a single channel, that channel is selected:
     * [0] selects 0, while a lone unknown value such as [2] selects nothing and hides both rows.
     * With more than one, isDefaultSelectedWxPay chooses 0, otherwise 1 is chosen.
     */
    private fun updatePayChannel(product: ProductEntity) {
        val channels = product.supportPayChannel()
        if (channels.isNullOrEmpty()) return

        binding!!.alipayContainer.isVisible = channels.contains(1)
        binding!!.wechatContainer.isVisible = channels.contains(0)

        if (channels.size == 1) {
            when {
                channels.contains(0) -> selectChannel(0)
                channels.contains(1) -> selectChannel(1)
            }
        } else {
            if (product.isDefaultSelectedWxPay()) {
                selectChannel(0)
            } else {
                selectChannel(1)
            }
        }
    }
}
