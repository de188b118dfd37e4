/*
 * Acts as one zero-argument callback that switches on caseIndex to pick one of many unrelated
 * actions. Each branch casts target to the type it expects and throws ClassCastException when
 * target is anything else. Several branches supply a ViewModelStoreOwner, either the target itself
 * or the result of invoking another callback held as target, so instances can be chained. Other
 * branches filter camera FPS ranges, trigger UI or login actions and return Unit, or inflate a
 * dialog layout into a binding object. Nothing is cached, so each invoke repeats its work.
 */
package ai.dordevik.anurasdk.output.callbacks3

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callback whose behaviour is chosen by [caseIndex]; [target] is the object it works on.
 */
class DispatchLambda(@JvmField val caseIndex: Int, @JvmField val target: Any) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // caseIndex is fixed at construction, so one instance always takes the same branch; any
        // value outside 0 to 24 falls to else, which expects target to be another DispatchLambda.
        return when (caseIndex) {
            // Returns the fragment itself so it can serve as the owner; the cast fails at once if
            // target is of another type.
            0 -> target as FrontCameraMeasureFragment2
            // Invokes the wrapped callback on every call and casts its result; for example
            // DispatchLambda(1, DispatchLambda(0, fragment)) yields that fragment as a
            // ViewModelStoreOwner. If the inner callback returns anything else, this cast throws.
            1 -> (target as DispatchLambda).invoke() as androidx.lifecycle.ViewModelStoreOwner
            2 -> target as com.midator.pulse.feature.diet.ui.fragment.DietFragment
            3 -> (target as DispatchLambda).invoke() as androidx.lifecycle.ViewModelStoreOwner
            4 -> {
                val wrapper = target as ai.dordevik.anurasdk.output.fps.FpsPickerConfig
                // Logs the unfiltered camera list first, so the log shows both what the camera
                // offered and what was kept.
                ai.dordevik.anurasdk.utils.AnuLogUtil.d("FpsPicker", "cameraSupportedFpsRanges: "+wrapper.ranges.toTypedArray().contentToString())
                // keep only the ranges that lie inside the configured bounds
                val items = wrapper.ranges.filter { item -> (item.min >= wrapper.min) && (item.max <= wrapper.max) }.sortedWith(ai.dordevik.anurasdk.output.bloodocr.CreateTimeComparator(7))
                // Logs the kept ranges after filtering and sorting. Both bounds are inclusive:
                // with bounds min 15 and max 30, the ranges [7,30], [15,30] and [15,60] reduce to
                // [15,30] alone, because the first starts below the lower bound and the third ends
                // above the upper one.
                ai.dordevik.anurasdk.utils.AnuLogUtil.d("FpsPicker", "validFpsRanges: "+items.toTypedArray().contentToString())
                // Returns an array, not a list; when no range fits the bounds, or the camera
                // reports none, the array is empty rather than null.
                return items.toTypedArray()
            }
            5 -> target as com.midator.pulse.exercise.list.fragment.ExerciseListFragment
            6 -> (target as DispatchLambda).invoke() as androidx.lifecycle.ViewModelStoreOwner
            7 -> {
                val indicator = target as com.base.subscribe.widget.banner.indictor.BaseBannerIndicator
                // Posting puts the runnable on the view's message queue, so it runs later rather
                // than inside this call; the branch itself returns Unit at once.
                indicator.post(ai.dordevik.anurasdk.output.bannerindicator.BannerIndicatorRunnable(indicator, 3))
                Unit
            }
            // requireContext throws IllegalStateException when the fragment is not attached; the
            // catch turns that, or any failure in the helper's constructor, into a null result, so
            // callers must handle null.
            8 -> try { ai.dordevik.anurasdk.output.subscribe.ContextHelper((target as com.base.subscribe.module.renewal.frag.OpenRecordFrag).requireContext()) } catch (ignored: Exception) { null }
            9 -> {
                val activity = target as com.base.subscribe.module.login.ALiLoginActivity
                // The checkbox state is set before login() is called, so the login runs with the
                // box already checked.
                activity.viewBinding.checkBox.isChecked = true
                activity.login()
                Unit
            }
            10 -> {
                // Inflates with no parent and attachToRoot false, so the returned view is
                // detached; each required child is then looked up by ID.
                val root = (target as com.base.subscribe.module.product.dialog.MemberNoticeDialog).layoutInflater.inflate(com.base.subscribe.R.layout.dialog_member_notice, null, false)
                val containerResId = com.base.subscribe.R.id.container
                // A missing child throws NullPointerException naming the resource, so a layout
                // edit that drops or renames an ID fails here, at inflation time.
                val constraintLayout = androidx.viewbinding.ViewBindings.findChildViewById<androidx.constraintlayout.widget.ConstraintLayout>(root, containerResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(containerResId)))
                val closeResId = com.base.subscribe.R.id.iv_close
                val appCompatImageView = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatImageView>(root, closeResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(closeResId)))
                val titleResId = com.base.subscribe.R.id.title
                val appCompatTextView = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, titleResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(titleResId)))
                val goPayResId = com.base.subscribe.R.id.tvGoPay
                val appCompatTextView2 = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, goPayResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(goPayResId)))
                val infoResId = com.base.subscribe.R.id.tvMemberNoticeInfo
                val appCompatTextView3 = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, infoResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(infoResId)))
                // The root view must itself be a ConstraintLayout, or this cast throws
                // ClassCastException; the root and the container child are passed as separate
                // arguments.
                return ai.dordevik.anurasdk.output.subscribe.MemberNoticeBinding(appCompatImageView, appCompatTextView, appCompatTextView2, appCompatTextView3, root as androidx.constraintlayout.widget.ConstraintLayout, constraintLayout)
            }
            11 -> {
                (target as com.base.subscribe.module.renewal.frag.AutoRenewalFrag).sendCloseNet()
                // Action branches like this one return Unit, so callers get no usable value from
                // them.
                Unit
            }
            12 -> {
                // Follows the same inflate-then-look-up pattern as branch 10, with four required
                // children.
                val root = (target as com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog).layoutInflater.inflate(com.base.subscribe.R.layout.dialog_auto_renewal_notice, null, false)
                val confirmResId = com.base.subscribe.R.id.confirm
                val appCompatTextView = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, confirmResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(confirmResId)))
                val contentResId = com.base.subscribe.R.id.content
                val linearLayout = androidx.viewbinding.ViewBindings.findChildViewById<android.widget.LinearLayout>(root, contentResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(contentResId)))
                val msgResId = com.base.subscribe.R.id.msg
                val appCompatTextView2 = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, msgResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(msgResId)))
                val titleResId = com.base.subscribe.R.id.title
                val appCompatTextView3 = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, titleResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(titleResId)))
                // Here too the root must be a ConstraintLayout, or the cast throws.
                return ai.dordevik.anurasdk.output.subscribe.AutoRenewalNoticeBinding(root as androidx.constraintlayout.widget.ConstraintLayout, appCompatTextView, linearLayout, appCompatTextView2, appCompatTextView3)
            }
            13 -> {
                (target as com.base.subscribe.module.product.SubFeatureFragment).doLogin()
                Unit
            }
            14 -> target as com.midator.pulse.feature.pulse.back.history.ui.fragment.PulseHistoryFragment
            15 -> (target as DispatchLambda).invoke() as androidx.lifecycle.ViewModelStoreOwner
            // Branches 16 to 19 take the owner from a supplier or provider target instead of
            // another DispatchLambda; each target type is shared by two indices, and each pair
            // behaves identically.
            16 -> (target as ai.dordevik.anurasdk.output.backhome.BackCameraFragmentSupplier).invoke() as androidx.lifecycle.ViewModelStoreOwner
            17 -> (target as ai.dordevik.anurasdk.output.backhome.BackCameraFragmentSupplier).invoke() as androidx.lifecycle.ViewModelStoreOwner
            18 -> (target as ai.dordevik.anurasdk.output.backhome.BackHomeFragmentProvider).invoke() as androidx.lifecycle.ViewModelStoreOwner
            19 -> (target as ai.dordevik.anurasdk.output.backhome.BackHomeFragmentProvider).invoke() as androidx.lifecycle.ViewModelStoreOwner
            // getArguments can be null, and getString with a default returns empty text when the
            // key is absent or mapped to null, so this branch never returns null.
            20 -> (target as com.jywell.phonelogin.page.fragment.PlVerifyInputFrag).getArguments()?.getString("extra_phone", "") ?: ""
            21 -> {
                val binding = (target as com.jywell.phonelogin.page.fragment.PlNoSmsFrag).binding
                // binding may be null; the safe calls then turn this branch into a no-op instead
                // of throwing.
                binding?.smsLoginView?.setSelected(true)
                Unit
            }
            22 -> {
                // Builds the verify-login binding; unlike the dialogs in branches 10 and 12, this
                // layout's root must be a FrameLayout.
                val root = (target as ai.dordevik.anurasdk.output.login2.LoginDialogFragment).layoutInflater.inflate(com.jywell.phonelogin.R.layout.pl_dialog_verify_login_layout, null, false)
                val agreeResId = com.jywell.phonelogin.R.id.agree
                val appCompatTextView = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, agreeResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(agreeResId)))
                val cancelResId = com.jywell.phonelogin.R.id.cancel
                val appCompatTextView2 = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, cancelResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(cancelResId)))
                val infoResId = com.jywell.phonelogin.R.id.tvInfo
                val appCompatTextView3 = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, infoResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(infoResId)))
                val titleResId = com.jywell.phonelogin.R.id.tvTitle
                val appCompatTextView4 = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, titleResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(titleResId)))
                return ai.dordevik.anurasdk.output.login2.PhoneVerifyLoginBinding(root as android.widget.FrameLayout, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4)
            }
            23 -> {
                // Takes the same LoginDialogFragment target as branch 22 but inflates a different
                // layout with three required children, so the index alone decides which binding is
                // built.
                val root = (target as ai.dordevik.anurasdk.output.login2.LoginDialogFragment).layoutInflater.inflate(com.jywell.phonelogin.R.layout.dialog_login_warn_layout, null, false)
                val agreeResId = com.jywell.phonelogin.R.id.agree
                val appCompatTextView = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, agreeResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(agreeResId)))
                val cancelResId = com.jywell.phonelogin.R.id.cancel
                val appCompatTextView2 = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, cancelResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(cancelResId)))
                val infoResId = com.jywell.phonelogin.R.id.tvLoginDialogInfo
                val appCompatTextView3 = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatTextView>(root, infoResId)
                    ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(infoResId)))
                return ai.dordevik.anurasdk.output.login2.LoginWarnBinding(root as android.widget.FrameLayout, appCompatTextView, appCompatTextView2, appCompatTextView3)
            }
            // A new index needs its own branch; without one it reaches else and is treated as a
            // chained callback.
            24 -> target as com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment
            else -> (target as DispatchLambda).invoke() as androidx.lifecycle.ViewModelStoreOwner
        }
    }
}
