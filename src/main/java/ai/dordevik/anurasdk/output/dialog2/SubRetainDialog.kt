/*
 * Shows a retention subscription dialog that checks its inflated layout, highlights a phrase in
 * the health summary, runs an auto-scrolling banner carousel and lets the user pick a pay channel
 * before paying through the SubBaseDialog base. onCreateView builds the binding that
 * onViewCreated, onProductInfoBound and the click listeners read, and onDestroyView clears it, so
 * binding is only usable between those two calls. The chosen channel lives in payChannel, written
 * by selectPayChannel and read back through getPayChannel. Pay and login callbacks add analytics
 * events and, when PayManager.enabled is false, take a shorter path than the base class.
 */
package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.banner.BannerAutoScroller
import ai.dordevik.anurasdk.output.banner.BannerLifecycleObserver
import ai.dordevik.anurasdk.output.banner.BannerPageCallback
import ai.dordevik.anurasdk.output.banner.CarouselDataObserver
import ai.dordevik.anurasdk.output.bannerdata.BannerItems
import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenFunction
import ai.dordevik.anurasdk.output.callback.MessageCallback
import ai.dordevik.anurasdk.output.databinding.BloodOxygenBinding
import ai.dordevik.anurasdk.output.event.PaySuccessEvent
import ai.dordevik.anurasdk.output.healthindex.BannerAdapter
import ai.dordevik.anurasdk.output.pay.PayManager
import ai.dordevik.anurasdk.output.camera2.Analytics as EventReporter
import ai.dordevik.anurasdk.output.camera2.FloatDataNavigator

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.dialog.SubBaseDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.utils.SubSpannableUtil
import com.midator.pulse.R

import org.json.JSONObject

// Pay channel ids: 1 is Alipay, 0 is WeChat Pay
class SubRetainDialog : SubBaseDialog() {

    /**
     * Backing field for binding; the getter's !! throws a NullPointerException if read before
     * onCreateView succeeds or after onDestroyView.
     */
    private var _binding: BloodOxygenBinding? = null
    private val binding get() = _binding!!
    /**
     * Starts at 1 and keeps that value when the product lists no channels, since only
     * selectPayChannel changes it.
     */
    private var payChannel = 1

    companion object {
        internal const val DEFAULT_INDEX = 0
    }

    /**
     * Some views are only checked for presence and never stored; the nine found references plus
     * the root go into the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_sub_retain, container, false)
        // Every view of the layout must be present; the first missing one is reported by its resource name
        var id = R.id.alipay_check_img
        val alipayCheckImg = ViewBindings.findChildViewById<ImageView>(view, id)
        if (alipayCheckImg != null) {
            id = R.id.alipay_container
            val alipayContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (alipayContainer != null) {
                id = R.id.alipay_content
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.alipay_icon
                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                        id = R.id.health_summary_text
                        val healthSummaryText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (healthSummaryText != null) {
                            id = R.id.look_others
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.pay_channel_group
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                    id = R.id.product_desc
                                    val productDesc = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (productDesc != null) {
                                        id = R.id.sub_bt_pay
                                        val subBtPay = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (subBtPay != null) {
                                            id = R.id.sub_cancel
                                            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                                id = R.id.subPageBannerView
                                                val subPageBannerView =
                                                    ViewBindings.findChildViewById<ViewPager2>(view, id)
                                                if (subPageBannerView != null) {
                                                    id = R.id.timeStamp
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        id = R.id.top_bg
                                                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                                            id = R.id.wechat_check_img
                                                            val wechatCheckImg =
                                                                ViewBindings.findChildViewById<ImageView>(view, id)
                                                            if (wechatCheckImg != null) {
                                                                id = R.id.wechat_container
                                                                val wechatContainer =
                                                                    ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                                                if (wechatContainer != null) {
                                                                    id = R.id.wechat_content
                                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                                        id = R.id.wechat_icon
                                                                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                                                            // The cast requires the layout root to be a
                                                                            // FrameLayout, otherwise a ClassCastException is
                                                                            // thrown here.
                                                                            _binding = BloodOxygenBinding(
                                                                                view as FrameLayout,
                                                                                alipayCheckImg, alipayContainer,
                                                                                healthSummaryText, productDesc,
                                                                                subBtPay, subPageBannerView,
                                                                                wechatCheckImg, wechatContainer, 2
                                                                            )

                                                                            // Safe calls skip both window settings when no
                                                                            // dialog exists; outside taps do not cancel the
                                                                            // dialog.
                                                                            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                                                                            dialog?.setCanceledOnTouchOutside(false)

                                                                            return binding.root
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that view's id because each
        // id is assigned just before its lookup.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 底部健康摘要文案红色高亮
        val fullText = getString(R.string.pulse_new_exit_report_dialog_summary_text)
        // Must match the summary string character for character; if the resource text differs,
        // indexOf gives -1 and the text is shown without the span.
        val highlightText = "心血管风险、心脏风险、中风风险等10项指标"
        val startIndex = fullText.indexOf(highlightText)
        if (startIndex == -1) {
            binding.healthSummaryText.text = fullText
        } else {
            val spannableString = SpannableString(fullText)
            val color = ContextCompat.getColor(requireContext(), R.color.c_FF174F)
            // The span runs from startIndex to startIndex plus the phrase length, exclusive at
            // both ends; for a phrase found at index 4 with length 22 it colours indices 4 through
            // 25.
            spannableString.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                startIndex + highlightText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.healthSummaryText.text = spannableString
        }

        // 底部轮播图
        val viewPager = binding.subPageBannerView
        // The adapter is set before the scroller is created because the attach steps below throw
        // when the scroller's adapter is null.
        viewPager.adapter = BannerAdapter(BannerItems.items)
        val autoScrollBanner = BannerAutoScroller(viewPager)

        // Bind the auto scroll to this dialog's lifecycle
        if (autoScrollBanner.lifecycleObserver == null) {
            autoScrollBanner.lifecycleObserver = BannerLifecycleObserver(autoScrollBanner)
        }
        // Registered on the dialog's own lifecycle rather than viewLifecycleOwner, so it follows
        // the fragment, not its view.
        autoScrollBanner.lifecycleObserver?.let { lifecycle.addObserver(it) }

        // Guards against attaching the same scroller twice.
        if (autoScrollBanner.attached) {
            throw IllegalStateException("BannerMediator is already attached")
        }
        val adapter = autoScrollBanner.adapter
            ?: throw IllegalStateException("BannerMediator attached before ViewPager2 has an adapter")
        // Marked attached before callbacks are created so a repeated attach hits the check above.
        autoScrollBanner.attached = true

        // The offset may not exceed the number of real banner items
        val realCount = (adapter as BannerAdapter).items.size
        // Clamps the offset to the number of real items; for an offset of 5 with 3 items it
        // becomes 3, and the second check repeats the clamp against whatever adapter the scroller
        // holds now.
        if (autoScrollBanner.offset > realCount) {
            autoScrollBanner.offset = realCount
            val currentAdapter = autoScrollBanner.adapter
            if (currentAdapter != null) {
                val currentCount = (currentAdapter as BannerAdapter).items.size
                if (autoScrollBanner.offset > currentCount) {
                    autoScrollBanner.offset = currentCount
                }
            }
            // Only takes effect if a page callback already exists; a new one copies offset when it
            // is built below.
            autoScrollBanner.pageCallback?.preloadCount = autoScrollBanner.offset
        }

        if (autoScrollBanner.handler == null) {
            // The handler runs on the main looper so the message callback can move the ViewPager2
            // from the UI thread.
            autoScrollBanner.handler = Handler(Looper.getMainLooper(), MessageCallback(autoScrollBanner, adapter, 1))
        }
        if (autoScrollBanner.pageCallback == null) {
            // The callback shares the scroller's handler, has auto scroll on with a 3000 ms delay,
            // and preloads offset pages.
            val pageCallback = BannerPageCallback(adapter, autoScrollBanner.handler)
            pageCallback.autoScrollEnabled = true
            pageCallback.delayMillis = 3000L
            pageCallback.preloadCount = autoScrollBanner.offset
            autoScrollBanner.pageCallback = pageCallback
        }
        autoScrollBanner.pageCallback?.let { viewPager.registerOnPageChangeCallback(it) }

        if (autoScrollBanner.dataObserver == null) {
            autoScrollBanner.dataObserver = CarouselDataObserver(autoScrollBanner)
        }
        // The data observer lets the scroller react when the adapter's contents change.
        autoScrollBanner.dataObserver?.let { adapter.registerAdapterDataObserver(it) }

        // Start on the first real item of the looping list
        var startItem = -1
        val bannerAdapter = autoScrollBanner.adapter
        if (bannerAdapter != null) {
            val itemsSize = (bannerAdapter as BannerAdapter).items.size
            val itemCount = bannerAdapter.itemCount
            if (itemCount > 0) {
                // A single item starts at page 1 once there are at least 3 pages; several items
                // start at the index equal to their count, so 4 items start at page 4.
                if (itemsSize == 1) {
                    if (itemCount >= 3) {
                        startItem = 1
                    }
                } else {
                    startItem = itemsSize
                }
            }
        }
        // Without animation; ViewPager2 clamps a negative index to 0 and ignores the call when the
        // adapter has no items.
        viewPager.setCurrentItem(startItem, false)
        // Starts the first timed advance once the start page is set.
        autoScrollBanner.scheduleNextPage()
    }

    override fun payChanelConfig(): PayChanelConfig {
        // Lists channel 1 before channel 0.
        return PayChanelConfig(
            listOf(
                1, 0
            )
        )
    }


    /**
     * Stores the channel and toggles the two check images; a value other than 0 or 1 is stored but
     * changes neither image.
     */
    private fun selectPayChannel(channel: Int) {
        payChannel = channel
        when (channel) {
            1 -> {
                binding.alipayCheckImg.isSelected = true
                binding.wechatCheckImg.isSelected = false
            }

            0 -> {
                binding.alipayCheckImg.isSelected = false
                binding.wechatCheckImg.isSelected = true
            }
        }
    }

    override fun onProductInfoBound() {
        super.onProductInfoBound()
        binding.subBtPay.text = getString(R.string.pulse_new_exit_report_dialog_buy_now)
        // Null when the product, sku or external data is null or external is not valid JSON; a
        // missing key gives an empty string from optString, which still shows the view with no
        // text.
        val showText = mProduct?.sku?.external?.run {
            try {
                JSONObject(this).optString("retain_prod_desc")
            } catch (e: Exception) {
                null
            }
        }

        if (showText == null) {
            binding.productDesc.visibility = View.GONE
        } else {
            binding.productDesc.visibility = View.VISIBLE
            binding.productDesc.text = SubSpannableUtil.addDeleteLine(showText, "&")
        }

        val supportChanels = mProduct?.supportPayChannel()
        // A null or empty channel list leaves both containers as laid out and payChannel at its
        // current value.
        if (!supportChanels.isNullOrEmpty()) {
            // Each container is visible only when its channel id is in the product's list.
            binding.alipayContainer.isVisible = supportChanels.contains(1)
            binding.wechatContainer.isVisible = supportChanels.contains(0)

            if (supportChanels.size == 1) { //只有一个支付渠道，隐藏支付列表选择，直接使用此渠道支付
                // A single entry that is neither 0 nor 1 selects nothing.
                if (supportChanels.contains(0)) {
                    selectPayChannel(0)
                } else if (supportChanels.contains(1)) {
                    selectPayChannel(1)
                }
            } else {
                // With two or more channels, WeChat Pay is chosen only when the product asks for
                // it by default, otherwise Alipay.
                if (mProduct?.isDefaultSelectedWxPay() == true) {
                    selectPayChannel(0)
                } else {
                    selectPayChannel(1)
                }
            }
        }

        // Listeners are set on every product bind, each replacing the previous one.
        binding.alipayContainer.setOnClickListener { selectPayChannel(1) }
        binding.wechatContainer.setOnClickListener { selectPayChannel(0) }
    }

    /**
     * Reflects the last selectPayChannel call, or 1 if none ran.
     */
    override fun getPayChannel(): Int = payChannel

    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog = RenewalProtocolDialog()

    override fun bindProductPage(): String {
        return "page2"
    }

    override fun onPayClickEvent(product: ProductEntity) {
        super.onPayClickEvent(product)
        // Logs the click with the whole sku and then its id.
        Analytics.logPayClick(product.sku)
        Analytics.logSkuId(product.sku.id)
    }

    override fun onPaySuccessEvent(product: ProductEntity, payChannel: Int) {
        super.onPaySuccessEvent(product, payChannel)
        // Both events are logged after the base handling, with no parameters.
        EventReporter.logEvent("pulse_pay_success", null)
        EventReporter.logEvent("iap_buy_s", null)
    }

    override fun onPayFailedEvent(
        product: ProductEntity,
        payChannel: Int,
        errorCode: Int,
        msg: String
    ) {
        super.onPayFailedEvent(product, payChannel, errorCode, msg)
        // Logs the error code and message, then a separate failure event.
        Analytics.logPayFailed(errorCode, msg)
        EventReporter.logEvent("iap_buy_f", null)
    }

    override fun onPaySuccess(product: ProductEntity) {
        // When PayManager.enabled is false, the base success handling is skipped: a
        // PaySuccessEvent is offered to planChannel and the dialog closes even after state has
        // been saved.
        if (!PayManager.enabled) {
            // trySend does not suspend and its result is ignored, so the event is dropped without
            // an error if the channel cannot take it.
            PayManager.planChannel.trySend(PaySuccessEvent)
            dismissAllowingStateLoss()
            return
        }

        super.onPaySuccess(product)
    }


    override fun onLogin() {
        // When PayManager.enabled is false the payment continues at once instead of navigating to
        // the login flow.
        if (!PayManager.enabled) {
            continuePayAfterLogin()
            return
        }

        FloatDataNavigator.navigate(this, "sub_retain", BloodOxygenFunction(5, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the base call so the binding does not keep the destroyed view alive; later
        // binding reads throw.
        _binding = null
    }
}
