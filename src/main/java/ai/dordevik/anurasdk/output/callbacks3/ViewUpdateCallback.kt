/*
 * Dispatches a change notification to one of several UI updates, chosen by the integer kind and
 * applied to the target object, both fixed at construction. Each call to invoke passes one value,
 * and the chosen branch casts it to what it needs: a camera frame, a pixel height or offset, a
 * list of groups, or a face record. The height and offset branches edit a view's layout params and
 * reassign them. The list branch refreshes an adapter. The two face branches clear a report
 * container and rebuild it with one inflated row per metric, adding a blur-and-unlock mask when
 * the access conditions are not met.
 */
package ai.dordevik.anurasdk.output.callbacks3

import ai.dordevik.anurasdk.output.aiscan.AiScanVideoHelper
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.blur.BlurController
import ai.dordevik.anurasdk.output.layout.PulseIndexContainerBinding
import ai.dordevik.anurasdk.output.layout.topSpace
import ai.dordevik.anurasdk.output.fragments.ReportFragment as IllnessRiskReportFragment
import ai.dordevik.anurasdk.output.fragments.ReportPreviewFragment as PulseIndexReportFragment
import ai.dordevik.anurasdk.output.fragments.UnlockClickListener
import ai.dordevik.anurasdk.output.listeners2.RoundOutlineProvider
import ai.dordevik.anurasdk.output.membership.MembershipChecker
import ai.dordevik.anurasdk.output.metric.HealthStatus
import ai.dordevik.anurasdk.output.recording.FrameTask
import ai.dordevik.anurasdk.output.render.ArrayPool
import ai.dordevik.anurasdk.output.measure.PulseViewModel
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.traindetail.TrainDetailAdapter
import ai.dordevik.anurasdk.output.trainvideo.ParentViewHolder
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import ai.dordevik.anurasdk.output.callbacks.ChangeCallback

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings

import com.base.subscribe.bean.ProductEntity
import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.db.model.PulseFace
import com.midator.pulse.feature.goodrating.ui.activity.ReviewRewardActivity
import com.midator.pulse.feature.measure.back.ui.fragment.HealthReportFragment
import com.midator.pulse.feature.measure.back.ui.fragment.MeasureFinishFragment
import com.midator.pulse.feature.measure.back.ui.fragment.MeasurePulseGuideFragment
import com.midator.pulse.feature.pulse.back.history.ui.fragment.PulseHistoryFragment
import com.midator.pulse.feature.pulse.front.report.ui.view.PulseIndexCommonSegmentProgress
import com.tools.pay.PaySdk

import eightbitlab.com.blurview.BlurView

import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

/**
 * Shared callback; [kind] selects which of the callbacks below runs on [target].
 */
@Suppress("UNCHECKED_CAST")
class ViewUpdateCallback(val kind: Int, val target: Any?) : ChangeCallback {
    /**
     * Each branch casts target and value to the types its kind expects, and a mismatch throws
     * ClassCastException. Every branch returns Unit.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> { // Bitmap listener
            val bitmap = value as Bitmap
            val tag = FrameCallbacks.TAG
            val helper = target as AiScanVideoHelper
            // Frames that arrive before start is requested are ignored, and frameIndex does not
            // advance for them, so counting begins with the first frame after start.
            if (helper.startRequested.get()) {
                helper.frameIndex++
                if (helper.frameIndex % helper.stateCode == 0) {
                    val bitmap1 = bitmap;
                    val width = bitmap1.getWidth()
                    val height = bitmap1.getHeight();
                    // A bitmap with zero width or height is skipped, but the counter has already
                    // advanced for it.
                    if (width > 0 && height > 0) {
                        // The copy gives the posted task its own immutable ARGB_8888 pixels,
                        // separate from the caller's bitmap. copy returns null when the conversion
                        // cannot be done, and that frame is then dropped.
                        val scaledBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, false)
                        if (scaledBitmap != null) {
                            // The work is handed to the helper's handler instead of running on the
                            // calling thread. With no handler set, the frame is dropped without
                            // notice. The width and height passed are those of the source bitmap.
                            helper.handler?.post(FrameTask(helper, width, height, scaledBitmap))
                        }
                    }
                }
            }
            Unit
        }
        1 -> {
            val reviewRewardActivity = target as ReviewRewardActivity
            val layoutParams = reviewRewardActivity.binding.spaceTop.layoutParams

            // value must be a non-null Int height in pixels. Reassigning the params object on the
            // next line makes the view request a new layout; changing the height field alone does
            // not.
            layoutParams.height = value as Int
            reviewRewardActivity.binding.spaceTop.layoutParams = layoutParams
            Unit
        }
        2 -> {
            val pulseHistoryFragment = target as PulseHistoryFragment
            // binding is nullable and force-unwrapped here, so a call made after the fragment's
            // binding has been cleared throws NullPointerException. The height update otherwise
            // matches kind 1.
            val layoutParams = pulseHistoryFragment.binding!!.space.layoutParams
            layoutParams.height = value as Int
            pulseHistoryFragment.binding!!.space.layoutParams = layoutParams
            Unit
        }
        3 -> {
            // A null value throws NullPointerException here. The cast is unchecked, so element
            // types are not verified until the adapter reads the groups.
            val arr = (value as List<Nothing>?)!!
            val trainDetailAdapter = target as TrainDetailAdapter
            // Clearing and then adding replaces the whole group list while keeping the adapter's
            // own list instance. notifyDataSetChanged redraws every row, since no finer change
            // information is available.
            trainDetailAdapter.groups.clear()
            trainDetailAdapter.groups.addAll(arr)
            trainDetailAdapter.notifyDataSetChanged()
            Unit
        }
        4 -> {
            val pixelOffsets = value as Int
            val homeActivityParentViewHolder = target as ParentViewHolder
            val layoutParams = homeActivityParentViewHolder.binding.icon.layoutParams as ViewGroup.MarginLayoutParams
            // The top margin becomes the incoming offset plus DimensionUtils.dp(20), and the
            // start, end and bottom margins are kept. For example, an offset of 60 with dp(20)
            // returning 55 gives 115. The cast above throws ClassCastException if the icon's
            // params are not margin params.
            layoutParams.setMargins(layoutParams.marginStart, pixelOffsets + DimensionUtils.dp(20), layoutParams.marginEnd, layoutParams.bottomMargin)
            homeActivityParentViewHolder.binding.icon.layoutParams = layoutParams
            Unit
        }
        // 5 and 6 were kotlin-stdlib AbstractCollection/AbstractMap toString lambdas, 7 a
        // subscription-module ProductEntity lookup lambda: library code, left out.
        8 -> {
            // A null face leaves the container as it is, including any rows from an earlier call.
            val face = value as PulseFace?
            if (face != null) {
                val pulseNewReportFragment = target as IllnessRiskReportFragment
                val list = PulseApplication.instance
                    .run {
                        // buildRiskMetrics yields one item per row. An empty list leaves the
                        // container empty after the clear below.
                        PulseViewModel.buildRiskMetrics(face)
                    }

                val valid = face.valid
                // Access is computed once per call and shared by all rows. Either the pay SDK's
                // VIP check or the membership check is enough to grant it.
                val z = PaySdk.isVip() || MembershipChecker.isMember()

                // Clearing first makes repeated calls rebuild the rows instead of appending
                // duplicates. If a later row throws, the rows already added stay in the container.
                pulseNewReportFragment.binding.value.container.removeAllViews()
                items@ for (item in list) {
                    // Inflating with attachToRoot false uses the container only to build layout
                    // params. The row is attached explicitly by addView at the end of the loop
                    // body.
                    val view = pulseNewReportFragment.layoutInflater.inflate(
                        R.layout.item_illness_risk_container,
                        pulseNewReportFragment.binding.value.container,
                        false
                    )

                    // Bind the required child views; a missing one ends in the throw below
                    var missingId = R.id.advice_content
                    // The do-while(false) is a single-pass block. Each break jumps past it to the
                    // throw, and missingId, set just before each lookup, then names the absent
                    // view. A fully bound row ends with continue, which skips the throw.
                    do {
                        val adviceContent = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.advice_title
                        ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.content_container
                        ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: break
                        missingId = R.id.divider
                        val divider = ViewBindings.findChildViewById<View>(view, missingId) ?: break
                        missingId = R.id.icon
                        val icon = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break
                        missingId = R.id.index_high
                        ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.index_low
                        ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.label
                        val label = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.mask_blur
                        val maskBlur = ViewBindings.findChildViewById<BlurView>(view, missingId) ?: break
                        missingId = R.id.mask_lock
                        val maskLock = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break
                        missingId = R.id.mask_unlock
                        val maskUnlock = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.progress
                        val progress = ViewBindings.findChildViewById<PulseIndexCommonSegmentProgress>(view, missingId) ?: break
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
                        missingId = R.id.value
                        val valueView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break

                        // This cast assumes the inflated row's root is a ConstraintLayout; any
                        // other root type throws ClassCastException.
                        val root = view as ConstraintLayout
                        val contentBinding = PulseIndexContainerBinding(
                            root, adviceContent, divider, icon, label, maskBlur,
                            maskLock, maskUnlock, progress, title, valueView
                        )

                        // 设置基本信息
                        val isPercentage = item.isPercentage
                        val ratio = item.ratio
                        // Percentage items show ratio times 100 truncated toward zero, so 0.376
                        // shows 37. Other items show the raw ratio through toString, so 1.5 shows
                        // 1.5.
                        if (isPercentage) {
                            // AppContextHolder.context must be set before any row is built. Each
                            // lookup of it in this loop throws IllegalStateException if it is
                            // still null.
                            val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                            valueView.text = context.getString(
                                R.string.pulse_new_report_risk_rate_percent,
                                (ratio * 100).toInt()
                            )
                        } else {
                            valueView.text = ratio.toString()
                        }
                        icon.setImageResource(item.iconRes)
                        val titleContext = AppContextHolder.context ?: throw IllegalStateException("call init first")
                        val suffixContext = AppContextHolder.context ?: throw IllegalStateException("call init first")
                        // The title is the item's suffix string formatted into the shared suffix
                        // template.
                        title.text = titleContext.getString(
                            R.string.pulse_new_health_index_suffix,
                            suffixContext.getString(item.suffixRes)
                        )
                        label.text = item.labelText

                        // 设置标签背景
                        when (item.status) {
                            // RISK and EXCEPTION each get their own label background. Every other
                            // status falls through to the normal background.
                            HealthStatus.RISK ->
                                label.setBackgroundResource(R.drawable.shape_pulse_new_index_label_low_bg)

                            HealthStatus.EXCEPTION ->
                                label.setBackgroundResource(R.drawable.shape_pulse_new_index_label_high_bg)

                            else ->
                                label.setBackgroundResource(R.drawable.shape_pulse_new_index_label_normal_bg)
                        }

                        // 设置描述
                        val descriptionContext = AppContextHolder.context ?: throw IllegalStateException("call init first")
                        // The same truncated percent is passed as both format arguments, so the
                        // template may use either position. For example, ratio 0.42 gives 42 for
                        // both.
                        val percent = (100 * ratio).toInt()
                        adviceContent.text = descriptionContext.getString(item.titleRes, percent, percent)

                        // 设置进度条
                        progress.setIndex(item)

                        // 控制蒙版显示
                        val blur = !(z && valid)
                        // blur is true unless the user has access and the face is valid. Access
                        // with an invalid face, or a valid face without access, both show the
                        // mask. The blur, lock and unlock views are shown or hidden together.
                        maskBlur.isVisible = blur
                        maskLock.isVisible = blur
                        maskUnlock.isVisible = blur
                        if (blur) {
                            val radius = 4f
                            val density: Float =
                                pulseNewReportFragment.resources.displayMetrics.density
                            // The corner radius is 16 dp converted to pixels; density 2.75 gives
                            // 44 px. clipToOutline then makes the blur view follow that rounded
                            // outline.
                            val avatarRadius = density * 16f

                            maskBlur.clipToOutline = true
                            maskBlur.outlineProvider = RoundOutlineProvider(avatarRadius, 2)
                            val blurAlgorithm = ArrayPool(pulseNewReportFragment.requireContext())
                            maskBlur.a.a()
                            // The value held in the blur view's field gets its call on the line
                            // above before the field is replaced. The new BlurController is built
                            // over this row's root, with a fixed radius of 4 and a fixed
                            // transformation matrix.
                            val blurController = BlurController(maskBlur, root, maskBlur.b, blurAlgorithm)
                            maskBlur.a = blurController
                            blurController.blurRadius = radius
                            blurController.setHasFixedTransformationMatrix(true)

                            // One listener instance serves both the blur mask and the unlock text
                            // and carries the access flag computed for this call. The lock icon
                            // gets no listener.
                            val clickListener = UnlockClickListener(0, pulseNewReportFragment, z)
                            maskBlur.setOnClickListener(clickListener)
                            maskUnlock.setOnClickListener(clickListener)
                        }
                        // 添加到容器
                        pulseNewReportFragment.binding.value.container.addView(root)
                        continue@items
                    } while (false)
                    // This line is reached only through a break, so the message gives the resource
                    // name of the first required id missing from the inflated row.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
            }
            Unit
        }
        9 -> {
            // This branch follows the same rebuild pattern as kind 8, with a different row layout
            // and metric list. A null face again leaves the container unchanged.
            val reportFace = value as PulseFace?
            if (reportFace != null) {
                val report = reportFace
                val pulseNewReportFragment = target as PulseIndexReportFragment
                val list = PulseApplication.instance.run {
                    PulseViewModel.buildVitalMetrics(reportFace)
                }
                // trial is read together with valid because it changes the mask condition below.
                val trial = report.trial
                val valid = report.valid
                val z = PaySdk.isVip() || MembershipChecker.isMember()

                pulseNewReportFragment.binding.value.container.removeAllViews()
                // Each pass inflates a fresh row, so no text carries over from a previous row or a
                // previous call.
                items@ for (item in list) {
                    val view = pulseNewReportFragment.layoutInflater.inflate(
                        R.layout.item_pulse_index_container,
                        pulseNewReportFragment.binding.value.container,
                        false
                    )

                    // Bind the required child views; a missing one ends in the throw below
                    var missingId = R.id.ai_content
                    // This is the same single-pass binding block as kind 8, with more required
                    // ids. The throw below reports whichever id was missing.
                    do {
                        val aiContent = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.ai_icon
                        ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break
                        missingId = R.id.ai_title
                        ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.cause_and_result_title
                        ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.cause_and_result_title_content
                        val causeAndResultTitleContent = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.content_container
                        ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: break
                        missingId = R.id.divider
                        val divider = ViewBindings.findChildViewById<View>(view, missingId) ?: break
                        missingId = R.id.icon
                        val icon = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break
                        missingId = R.id.index_high
                        ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.index_low
                        ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.label
                        val label = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.mask_blur
                        val maskBlur = ViewBindings.findChildViewById<BlurView>(view, missingId) ?: break
                        missingId = R.id.mask_lock
                        val maskLock = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break
                        missingId = R.id.mask_unlock
                        val maskUnlock = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.progress
                        val progress = ViewBindings.findChildViewById<PulseIndexCommonSegmentProgress>(view, missingId) ?: break
                        missingId = R.id.reference_value
                        val referenceValue = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
                        missingId = R.id.unit
                        val unit = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break
                        missingId = R.id.value
                        val valueView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break

                        val root = view as ConstraintLayout
                        val contentBinding = PulseIndexContainerBinding(
                            root, aiContent, causeAndResultTitleContent, divider, icon, label,
                            maskBlur, maskLock, maskUnlock, progress, referenceValue,
                            title, unit, valueView
                        )

                        causeAndResultTitleContent.text = item.description
                        aiContent.setText(item.titleRes)
                        // Percentage items show ratio times 100 truncated, as in kind 8, and the
                        // unit view keeps the text of the freshly inflated layout. Other items
                        // show preformatted value and unit text.
                        if (item.isPercentage) {
                            val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                            valueView.text = context.getString(
                                R.string.pulse_new_report_risk_rate_percent,
                                (item.ratio * 100).toInt()
                            )
                        } else {
                            valueView.text = item.valueText
                            unit.text = item.unitText
                        }
                        // 设置标签背景
                        when (item.status) {
                            HealthStatus.RISK ->
                                label.setBackgroundResource(R.drawable.shape_pulse_new_index_label_low_bg)

                            HealthStatus.EXCEPTION ->
                                label.setBackgroundResource(R.drawable.shape_pulse_new_index_label_high_bg)

                            else ->
                                label.setBackgroundResource(R.drawable.shape_pulse_new_index_label_normal_bg)
                        }
                        // Reference text, progress, icon and title are set on every row whatever
                        // its mask state, so they sit under the blur when it is shown.
                        referenceValue.text = item.referenceText
                        progress.setIndex(item)
                        icon.setImageResource(item.iconRes)
                        val titleContext = AppContextHolder.context ?: throw IllegalStateException("call init first")
                        val suffixContext = AppContextHolder.context ?: throw IllegalStateException("call init first")
                        title.text =
                            titleContext.getString(
                                R.string.pulse_new_health_index_suffix,
                                suffixContext.getString(item.suffixRes)
                            )
                        label.text = item.labelText

                        // 控制蒙版显示
                        val blur = !(trial || (z && valid))
                        maskBlur.isVisible = blur
                        maskLock.isVisible = blur
                        maskUnlock.isVisible = blur
                        if (blur) {

                            val radius = 4f
                            val density: Float =
                                pulseNewReportFragment.resources.displayMetrics.density
                            val avatarRadius = density * 16f

                            maskBlur.clipToOutline = true
                            maskBlur.outlineProvider = RoundOutlineProvider(avatarRadius, 3)
                            val blurAlgorithm = ArrayPool(pulseNewReportFragment.requireContext())
                            maskBlur.a.a()
                            val blurController = BlurController(maskBlur, root, maskBlur.b, blurAlgorithm)
                            maskBlur.a = blurController
                            blurController.blurRadius = radius
                            blurController.setHasFixedTransformationMatrix(true)

                            // The listener wiring matches kind 8, except the listener is built
                            // with 1 instead of 0 as its first argument.
                            val clickListener = UnlockClickListener(1, pulseNewReportFragment, z)

                            maskBlur.setOnClickListener(clickListener)
                            maskUnlock.setOnClickListener(clickListener)
                        }

                        // 添加到容器
                        pulseNewReportFragment.binding.value.container.addView(root)
                        continue@items
                    } while (false)
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
            }
            Unit
        }
        // 10 was kotlin-stdlib's readLines lambda (TextStreamsKt): library code, left out.
        11 -> {
            val height = value as Int
            val healthReportFragment = target as HealthReportFragment
            // binding is force-unwrapped as in kind 2. topSpace is read through the extension
            // imported from the layout package.
            val binding = healthReportFragment.binding!!
            val layoutParams = binding.topSpace.layoutParams
            layoutParams.height = height
            binding.topSpace.layoutParams = layoutParams
            Unit
        }
        12 -> {
            val pixelOffsets = value as Int
            val measureFinishFragment = target as MeasureFinishFragment
            val layoutParams = measureFinishFragment.binding.avatar.layoutParams as ViewGroup.MarginLayoutParams
            // The top margin becomes 4 dp in pixels plus the offset, and the other margins are
            // unchanged. requireContext throws IllegalStateException when the fragment is
            // detached, so this must run while the fragment is attached.
            layoutParams.setMargins(layoutParams.marginStart, DimensionUtils.dpToPx(4, measureFinishFragment.requireContext()) + pixelOffsets, layoutParams.marginEnd, layoutParams.bottomMargin)
            measureFinishFragment.binding.avatar.layoutParams = layoutParams
            Unit
        }
        13 -> {
            val height = value as Int
            val measurePulseGuideFragment = target as MeasurePulseGuideFragment
            // space2 is cast to View to reach its layoutParams. The height change then uses the
            // same reassign step as kind 1 so that a new layout is requested.
            val layoutParams = (measurePulseGuideFragment.binding.space2 as View).layoutParams
            layoutParams.height = height
            (measurePulseGuideFragment.binding.space2 as View).layoutParams = layoutParams
            Unit
        }
        // The else branch was kotlin-stdlib's TypeReference argument toString lambda: left out.
        else -> Unit
    }
}
