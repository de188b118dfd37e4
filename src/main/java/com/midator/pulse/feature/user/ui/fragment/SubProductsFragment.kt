/*
 * Subscription purchase screen built on SubBaseMultiFragment. It binds its layout by hand into
 * binding a and gives the base class its adapter, dialogs, pay-channel list and checkbox config,
 * then reacts to the base callbacks for selection, data fetch, pay clicks, results and login.
 * Selecting a product refreshes which of the two pay channels is shown and chosen, stores it in
 * payChannel for getPayChannel, and rebuilds the clickable agreement text. A discount countdown
 * restarts in each onResume from a deadline kept in discountPrefs and is written back in onPause,
 * so the remaining time carries across pauses. getRenewalNotice caches the renewal price and
 * period that the protocol dialog later receives.
 */
package com.midator.pulse.feature.user.ui.fragment

import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenFunction as e
import ai.dordevik.anurasdk.output.concurrent.ScrollToBottomTask as u
import ai.dordevik.anurasdk.output.device.DeviceInfo2 as p
import ai.dordevik.anurasdk.output.pay.PayManager as h
import ai.dordevik.anurasdk.output.subscribe.ProductItemAdapter as d
import ai.dordevik.anurasdk.output.dialog2.SubRetainDialog as b
import ai.dordevik.anurasdk.output.dialog2.CountdownTimer as f
import ai.dordevik.anurasdk.output.dialog2.RenewalProtocolDialog as i
import ai.dordevik.anurasdk.output.dialog2.PaySuccessGuideDialog as l
import ai.dordevik.anurasdk.output.subproducts.PayChannelSelector as c
import ai.dordevik.anurasdk.output.subproducts.AgreementSpan as j
import ai.dordevik.anurasdk.output.camera2.FloatDataNavigator as M4
import ai.dordevik.anurasdk.output.camera2.DebugLogger as Q
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.error.concatThree
import ai.dordevik.anurasdk.output.subproducts.SubProductsBinding as a

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.base.subscribe.base.SubBaseMultiFragment
import com.base.subscribe.base.SubBasePaySuccessDialog
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.CheckBoxConfig
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.midator.pulse.R
import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity

import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class SubProductsFragment : SubBaseMultiFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only when onCreateView finds every required view, and cleared after super.onDestroyView,
     * so view code reads it with ?. or returns early when it is null.
     */
    var binding: a? = null
    /**
     * True when the hosting UserPurchaseActivity reports fromGuide; it gates the extra first-pay
     * analytics events.
     */
    private var isFirstPay = false
    /**
     * Rebuilt in each onResume and cancelled and dropped in onPause and onDestroyView; onResume
     * cancels the old one first, so at most one runs at a time.
     */
    private var countDownTimer: f? = null
    /**
     * Milliseconds left on the discount countdown. onResume sets its start value and onPause turns
     * whatever it holds at that moment into an absolute deadline.
     */
    var remainingTime: Long = 0L
    /**
     * Reset to false in onDestroyView; while it is false, onFetchDataSuccess schedules its
     * scroll-view task.
     */
    var isReady = false
    /**
     * Pulsing scale animation started in onViewCreated; it repeats forever, so onDestroyView has
     * to cancel it.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Cached by getRenewalNotice and read when the protocol dialog is created or the selection
     * changes; null until the first notice is built.
     */
    private var renewalPrice: String? = null
    private var period: String? = null

    override fun createSubAdapter(): SubBaseProductAdapter {
        return d("page1")
    }

    val TAG = "SubProductsFragment"

    // 视频名字
    val bannerVideoName = "vip_banner.mp4"

    // 支付渠道  微信 = 0 ，支付宝 = 1
    private var payChannel = 1

    /**
     * Offers channels 1 and 0, in that order, using the same numbering as payChannel.
     */
    override fun payChanelConfig(): PayChanelConfig {
        return PayChanelConfig(
            listOf(
                1,
                0
            )
        )
    }

    /**
     * Both flags are true, and the list holds the base class's renewal checkbox or, while
     * mRenewalCheckBox is still null, a new empty View, so the list never contains null.
     */
    override fun createCheckBoxConfig(): CheckBoxConfig {
        return CheckBoxConfig(
            true,
            true,
            listOf(mRenewalCheckBox ?: View(context))
        )
    }

    /**
     * 自定义布局的创建退出挽留弹窗方法
     */
    override fun createExitRetainDialog(): SubBaseRetainDialog? {
        // As written, the two literals never match, so the flag is never read and a retain dialog is
        // always returned.
        if ("common" == "huawei" && p.systemMemory as Boolean) return null
        return b()
    }

    /**
     * 自定义布局的创建支付成功弹窗方法
     */
    override fun createSubSuccessDialog(): SubBasePaySuccessDialog? {
        return l()
    }

    override val isUseLocalData: Boolean
        get() = true

    /**
     * Before getRenewalNotice has run, the price and period arguments are empty strings; with no
     * selected product, is_once_product is false.
     */
    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog? {
        val dialog = i()
        val bundle = Bundle().apply {
            putString("arg_renewal_price", renewalPrice ?: "")
            putString("arg_period", period ?: "")
            putBoolean("is_once_product", getCurSelectedProduct()?.isOnceProduct() ?: false)
        }
        dialog.arguments = bundle
        return dialog
    }

    /**
     * Caches price and period and forwards them to a protocol dialog that already exists. It then
     * builds a trial-specific notice for trial products and falls back to the base notice in every
     * other case.
     */
    override fun getRenewalNotice(renewalPrice: String, period: String): String? {
        this.renewalPrice = renewalPrice
        this.period = period

        val product = getCurSelectedProduct()
        (mProtocolDialog as? i)?.setRenewalArguments(
            renewalPrice,
            period,
            product?.isOnceProduct() ?: false
        )

        // Only a selected product whose SKU is on trial gets a trial notice; trial versions other
        // than 1 and 2 also fall through to the base notice.
        if (product != null && product.sku.isOnTrial()) {
            val sku = product.sku
            // Version 1 states the trial in days: trialDays plus the day unit, then the
            // concatThree text of price and period.
            if (sku.trialVersion == 1) {
                return getString(
                    R.string.sub_renewal_notice_new,
                    "${sku.trialDays}${getString(R.string.day)}",
                    renewalPrice.concatThree("/", period)
                )
            }
            // Version 2 reads trialTimeLength as seconds, as the 3600 and 60 divisors show.
            if (sku.trialVersion == 2) {
                val trialTimeLength = sku.trialTimeLength
                // 试用时长超过一小时按小时显示，否则按分钟显示
                if (trialTimeLength > 3600L) {
                    // Example: 5400 gives 1.5, which rounds to 2 hours. Exactly 3600 is not above
                    // the limit, so it shows as 60 minutes.
                    return getString(
                        R.string.sub_renewal_notice_new,
                        "${(trialTimeLength / 3600.0f).roundToInt()}${getString(R.string.hour)}",
                        renewalPrice.concatThree("/", period)
                    )
                }
                // Example: 90 gives 1.5, which rounds to 2 minutes. Values under 30 round to 0
                // minutes.
                return getString(
                    R.string.sub_renewal_notice_new,
                    "${(trialTimeLength / 60.0f).roundToInt()}${getString(R.string.minute)}",
                    renewalPrice.concatThree("/", period)
                )
            }
        }
        return super.getRenewalNotice(renewalPrice, period)
    }

    /**
     * The host is flagged as paid, when it is a UserPurchaseActivity, before either branch runs.
     */
    override fun onPaySuccess(product: ProductEntity) {
        (requireActivity() as? UserPurchaseActivity)?.paySuccess = true
        // When h.enabled is false, the base success handling and its dialog are skipped. The activity is
        // closed after the event is sent.
        if (h.enabled) {
            super.onPaySuccess(product)
        } else {
            h.planChannel.trySend(ai.dordevik.anurasdk.output.event.PaySuccessEvent)
            requireActivity().finish() // 关闭当前Activity
        }
    }

    /**
     * Base click handling runs first, then the SKU and its id are logged; the first-pay click is
     * logged only when the screen was opened from the guide.
     */
    override fun onPayClickEvent(product: ProductEntity) {
        Q.warn(TAG)
        super.onPayClickEvent(product)

        Analytics.logPayClick(product.sku)
        Analytics.logSkuId(product.sku.id)

        if (isFirstPay)
            Analytics.logEvent("event_first_pay_click", null)
    }

    /**
     * Two success events are logged on every success, plus the first-pay success when isFirstPay
     * is set.
     */
    override fun onPaySuccessEvent(product: ProductEntity, duration: Int) {
        super.onPaySuccessEvent(product, duration)
        Analytics.logEvent("pulse_pay_success", null)
        Analytics.logEvent("iap_buy_s", null)
        if (isFirstPay)
            Analytics.logEvent("event_first_pay_success", null)

    }

    /**
     * After the base handling, the failure code and message are logged together with a generic
     * failure event.
     */
    override fun onPayFailedEvent(product: ProductEntity, duration: Int, code: Int, msg: String) {
        super.onPayFailedEvent(product, duration, code, msg)
        Analytics.logPayFailed(code, msg)
        Analytics.logEvent("iap_buy_f", null)
    }

    /**
     * Keeps the channels, the agreement text and an open protocol dialog in step with the new
     * product. The dialog gets the last cached price and period, or empty strings if no notice has
     * been built yet.
     */
    override fun onProductSelectChanged(product: ProductEntity, position: Int) {

        updatePayChannels()

        updateProtocolText(product.isOnceProduct())

        (mProtocolDialog as? i)?.setRenewalArguments(
            renewalPrice ?: "",
            period ?: "",
            product.isOnceProduct()
        )
    }

    /**
     * Refreshes the channels for the current selection. Then, while not ready, it runs the
     * scroll-view task once the product list has a settled layout.
     */
    override fun onFetchDataSuccess() {
        updatePayChannels()
        if (!isReady) {
            val views = binding ?: return
            val contentScrollView = views.j as NestedScrollView
            val subRecyclerView = views.q as RecyclerView
            // A list that is laid out with no layout request pending already has its final sizes,
            // so the task is posted right away; otherwise a layout-change listener waits for the
            // next pass.
            if (subRecyclerView.isLaidOut && !subRecyclerView.isLayoutRequested) {
                if (!isReady && binding != null) {
                    contentScrollView.post(u(4, this@SubProductsFragment, contentScrollView))
                }
            } else {
                subRecyclerView.addOnLayoutChangeListener(
                    ai.dordevik.anurasdk.output.subproducts.ProductListLayoutListener(this@SubProductsFragment, contentScrollView)
                )
            }
        }
    }

    override fun onFetchDataFailed() {
    }

    override fun onLogin() {
        // When h.enabled is false, payment resumes directly after login.
        if (!h.enabled) continuePayAfterLogin() else M4.navigate(this, "subscription", e(9, this@SubProductsFragment))
    }

    /**
     * Binds the layout by hand. Each required view is looked up in turn, but only some are passed
     * to a; the others are looked up only so that a missing one fails here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sub_products, container, false)
        // 依次查找布局中的控件，缺少任意一个时抛出异常
        var id = R.id.alipay_check_img
        run lookup@{
            val alipayCheckImg = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@lookup
            id = R.id.alipay_container
            val alipayContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@lookup
            id = R.id.alipay_content
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
            id = R.id.alipay_icon
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@lookup
            id = R.id.bottom_space
            val bottomSpace = ViewBindings.findChildViewById<Space>(view, id) ?: return@lookup
            id = R.id.content_scroll_view
            val contentScrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@lookup
            id = R.id.discount_count_down_container
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@lookup
            id = R.id.discount_count_down_h
            val countDownH = ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
            id = R.id.discount_count_down_m
            val countDownM = ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
            id = R.id.discount_count_down_ms
            val countDownMs = ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
            id = R.id.discount_count_down_s
            val countDownS = ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
            id = R.id.pay_channel_group
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@lookup
            id = R.id.protocol_area
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@lookup
            id = R.id.protocol_area_2
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@lookup
            id = R.id.space
            val space = ViewBindings.findChildViewById<Space>(view, id) ?: return@lookup
            id = R.id.sub_back
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@lookup
            id = R.id.sub_back_countDown
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@lookup
            id = R.id.sub_bt_pay
            val subBtPay = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@lookup
            id = R.id.sub_recyclerView
            val subRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@lookup
            id = R.id.sub_renewal_check_box
            val renewalCheckBox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id) ?: return@lookup
            id = R.id.sub_renewal_check_box_2
            ViewBindings.findChildViewById<AppCompatCheckBox>(view, id) ?: return@lookup
            id = R.id.sub_renewal_notice
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@lookup
            id = R.id.top_banner
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@lookup
            id = R.id.top_comment
            val topComment = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@lookup
            id = R.id.tv_protocol
            val tvProtocol = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@lookup
            id = R.id.tv_protocol_2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@lookup
            id = R.id.video_cover
            val videoCover = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@lookup
            id = R.id.videoView
            val videoView = ViewBindings.findChildViewById<VideoView>(view, id) ?: return@lookup
            id = R.id.wechat_check_img
            val wechatCheckImg = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@lookup
            id = R.id.wechat_container
            val wechatContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@lookup
            id = R.id.wechat_content
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@lookup
            id = R.id.wechat_icon
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@lookup

            // The root must be a ConstraintLayout. The found views go to a positionally, so this
            // order has to match a's constructor.
            val root = view as ConstraintLayout
            binding = a(
                root, alipayCheckImg, alipayContainer, bottomSpace, contentScrollView, countDownH,
                countDownM, countDownMs, countDownS, space, subBtPay,
                subRecyclerView, renewalCheckBox, topComment, tvProtocol, videoCover,
                videoView, wechatCheckImg, wechatContainer
            )
            return root
        }
        // Reached only when a lookup failed; getResourceName turns the failing id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unchecked cast: if the host is not a UserPurchaseActivity, this throws
        // ClassCastException.
        isFirstPay = (requireActivity() as UserPurchaseActivity).fromGuide
        if (isFirstPay)
            Analytics.logEvent("event_first_pay_show", null)

        // Both inset observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(
            viewLifecycleOwner,
            ai.dordevik.anurasdk.output.trainvideo.FunctionObserver(16, ai.dordevik.anurasdk.output.subproducts.InsetSpacer(this, 0))
        )
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetBottom.observe(
            viewLifecycleOwner,
            ai.dordevik.anurasdk.output.trainvideo.FunctionObserver(16, ai.dordevik.anurasdk.output.subproducts.InsetSpacer(this, 1))
        )
        // Starts with the renewal wording, not the one-time wording, until a selection change
        // calls updateProtocolText again.
        updateProtocolText(false)

        setCloseDownTime(0L)

        // Launched in lifecycleScope, so the block is cancelled when the fragment's lifecycle
        // ends.
        lifecycleScope.launch(block = ai.dordevik.anurasdk.output.subproducts.IntroVideoBlock(this, null))
        // The horizontal list in s uses TopCommentAdapter. One PositionScroller is shared by the
        // scroll listener and the task posted after layout.
        binding?.let { views ->
            (views.s as RecyclerView).apply {
                val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setLayoutManager(layoutManager)
                adapter = ai.dordevik.anurasdk.output.subscribe.TopCommentAdapter()
                val scroller = ai.dordevik.anurasdk.output.subproducts.PositionScroller(requireContext())
                addOnScrollListener(ai.dordevik.anurasdk.output.subproducts.AutoScrollListener(this@SubProductsFragment, scroller))
                post(ai.dordevik.anurasdk.output.tasks.DispatchTask(27, this@SubProductsFragment, scroller))
            }
        }

        // e and h are the same two views that updatePayChannels shows for channel 1 and channel 0;
        // each gets c built with the matching index.
        binding?.e?.setOnClickListener(c(this, 0))
        (binding?.h as ConstraintLayout?)?.setOnClickListener(c(this, 1))

        // Posting to the checkbox's parent runs the task after the parent's layout pass; if the
        // parent is not a View, the task is skipped.
        binding?.let { views ->
            val checkBox = views.r as AppCompatCheckBox
            val parent = checkBox.parent
            if (parent is View) {
                parent.post(ai.dordevik.anurasdk.output.tasks.DispatchTask(28, checkBox, parent))
            }
        }

        // Each axis goes 1 to 1.05 and back to 1 over 1000 ms; with INFINITE repeats in REVERSE
        // mode, the text pulses until onDestroyView cancels the set.
        val mTextView = binding?.l as AppCompatTextView?
        val scaleXAnimator = ObjectAnimator.ofFloat(mTextView, "scaleX", 1.0F, 1.05F, 1.0F)
        val scaleYAnimator = ObjectAnimator.ofFloat(mTextView, "scaleY", 1.0F, 1.05F, 1.0F)

        animatorSet = AnimatorSet()
        scaleXAnimator.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator.repeatCount = ValueAnimator.INFINITE
        scaleXAnimator.repeatMode = ValueAnimator.REVERSE
        scaleYAnimator.repeatMode = ValueAnimator.REVERSE

        animatorSet?.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet?.duration = 1000L
        animatorSet?.start()
    }

    override fun onResume() {
        super.onResume()
        countDownTimer?.cancel()
        countDownTimer = null

        val sp = ai.dordevik.anurasdk.output.subproducts.discountPrefs
        // A stored stopped_at_zero flag restarts the cycle: the deadline is removed, the flag is
        // cleared, and a full 30 minutes begins.
        val deadlineTime: Long = if ((sp.value as SharedPreferences).getBoolean("stopped_at_zero", false)) {
            (sp.value as SharedPreferences).edit { remove("segment_deadline"); putBoolean("stopped_at_zero", false) }
            DateUtils.MINUTE_IN_MILLIS * 30
        } else {
            val deadline = (sp.value as SharedPreferences).getLong("segment_deadline", 0L)
            // No stored deadline (0) starts a full 30 minutes. A future deadline uses the gap that
            // is left; a past one counts to the next 30-minute boundary after it.
            if (deadline > 0L) {
                val now = System.currentTimeMillis()
                val delta = deadline - now
                if (delta > 0L) delta else {
                    // Example: a deadline 40 minutes past gives diff 2,400,000; modulo 1,800,000
                    // leaves 600,000, so 1,200,000 ms (20 minutes) remain. An exact multiple gives
                    // a full segment, not 0.
                    val diff = now - deadline
                    val segmentLength = 30 * 60 * 1000L
                    val cycleProgress = diff % segmentLength
                    if (cycleProgress != 0L) segmentLength - cycleProgress else segmentLength
                }
            } else
                DateUtils.MINUTE_IN_MILLIS * 30
        }

        // The first value is drawn at once rather than at the first tick; f receives the start
        // value and this fragment.
        remainingTime = deadlineTime
        showCountDown(remainingTime)
        countDownTimer = f(deadlineTime, this@SubProductsFragment).also { it.start() }
        Analytics.logEvent("pulse_subscribe_resume", null)
    }

    /**
     * Storing now plus remainingTime keeps time running while paused. At 0 nothing is written and
     * the old deadline stays.
     */
    override fun onPause() {
        val millisUntilFinished = remainingTime
        if (millisUntilFinished > 0L)
            (ai.dordevik.anurasdk.output.subproducts.discountPrefs.value as SharedPreferences).edit {
                putLong("segment_deadline", System.currentTimeMillis() + millisUntilFinished)
                putBoolean("stopped_at_zero", false)
            }
        countDownTimer?.cancel()
        countDownTimer = null
        super.onPause()
    }

    /**
     * The animator and timer are stopped before the view goes away, and binding is cleared only
     * after super.onDestroyView.
     */
    override fun onDestroyView() {
        animatorSet?.cancel()
        animatorSet = null
        countDownTimer?.cancel()
        countDownTimer = null
        isReady = false
        super.onDestroyView()
        binding = null
    }

    /**
     * Returns with nothing changed when there is no selection or its channel list is null or
     * empty.
     */
    fun updatePayChannels() {
        val product = getCurSelectedProduct() ?: return
        val supportChannel = product.supportPayChannel()
        if (supportChannel.isNullOrEmpty()) return

        binding?.e?.visibility = if (supportChannel.contains(1)) View.VISIBLE else View.GONE
        (binding?.h as ConstraintLayout?)?.visibility = if (supportChannel.contains(0)) View.VISIBLE else View.GONE

        // With one channel, that channel is chosen; with several, isDefaultSelectedWxPay decides
        // between 0 and 1. Example: [0] selects 0, and [1, 0] with the flag false selects 1.
        if (supportChannel.size == 1) {
            if (supportChannel.contains(0)) selectPayChannel(0) else if (supportChannel.contains(1)) selectPayChannel(1)
        } else if (product.isDefaultSelectedWxPay()) {
            selectPayChannel(0)
        } else {
            selectPayChannel(1)
        }
    }

    /**
     * Stores channel and marks k selected for 0 or b for 1, clearing the other; any other value is
     * stored without touching the views.
     */
    fun selectPayChannel(channel: Int) {
        payChannel = channel
        when (channel) {
            0 -> {
                (binding?.k as ImageView?)?.isSelected = true
                binding?.b?.isSelected = false
            }

            1 -> {
                (binding?.k as ImageView?)?.isSelected = false
                binding?.b?.isSelected = true
            }
        }

    }

    /**
     * Returns the channel last stored by selectPayChannel, or 1 before any call.
     */
    override fun getPayChannel(): Int {
        return payChannel
    }

    /**
     * Picks the one-time text when once is true and the renewal text otherwise. It makes the
     * agreement names inside it black and clickable with j spans indexed 0, 1 and 2, and sets
     * LinkMovementMethod so that taps on those spans register.
     */
    fun updateProtocolText(once: Boolean) {

        val mAgreementTexts = listOf(
            getString(R.string.subscribe_dialog_renewal_content_vip_service_protocol),
            getString(R.string.subscribe_dialog_renewal_content_renewal_protocol),
            getString(R.string.subscribe_dialog_renewal_content_renewal_manage)
        )
        val annualText = if (once) getString(R.string.subscribe_pay_protocol_forever) else getString(R.string.subscribe_pay_protocol)


        val spannableString = if (once) {
            SpannableString(getString(R.string.subscribe_pay_protocol_forever))
        } else {
            SpannableString(getString(R.string.subscribe_pay_protocol))
        }

        // Each start index is where the matching agreement name appears in the chosen text, and
        // each end adds that name's length.
        val annualStartIndex = annualText.indexOf(mAgreementTexts[0])
        val annualEndIndex = annualStartIndex + mAgreementTexts[0].length
        val autoTermsServiceStartIndex = annualText.indexOf(mAgreementTexts[1])
        val autoTermsServiceEndIndex = autoTermsServiceStartIndex + mAgreementTexts[1].length
        val autoManageStartIndex = annualText.indexOf(mAgreementTexts[2])
        val autoManageEndIndex: Int = autoManageStartIndex + mAgreementTexts[2].length


        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.black, null)),
            annualStartIndex,
            annualEndIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            j(this@SubProductsFragment, 0),
            annualStartIndex,
            annualEndIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )


        // One-time purchases get only the first link; renewals also get the second and, when its
        // text is present, the third.
        if (!once) {
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.black, null)),
                autoTermsServiceStartIndex,
                autoTermsServiceEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                j(this@SubProductsFragment, 1),
                autoTermsServiceStartIndex,
                autoTermsServiceEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // indexOf gives -1 when the manage text is absent, and then the third link is skipped.
            if (autoManageStartIndex >= 0) {
                spannableString.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.black, null)),
                    autoManageStartIndex,
                    autoManageEndIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    j(this@SubProductsFragment, 2),
                    autoManageStartIndex,
                    autoManageEndIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        (binding?.t as AppCompatTextView?)?.text = spannableString
        (binding?.t as AppCompatTextView?)?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Example: 3,723,456 ms shows as 01, 02, 03 and 45, the last field being hundredths of a
     * second.
     */
    fun showCountDown(time: Long) {
        val views = binding ?: return

        // Negative input shows as all zeros, and hours are not wrapped at 24.
        val millis = time.coerceAtLeast(0L)
        val hours = millis / 3600000
        val minutes = (millis % 3600000) / 60000
        val seconds = (millis % 60000) / 1000
        val milliseconds = (millis % 1000) / 10

        views.d.text = String.format("%02d", hours)
        views.g.text = String.format("%02d", minutes)
        (views.o as TextView).text = String.format("%02d", seconds)
        (views.n as TextView).text = String.format("%02d", milliseconds)
    }
}
