/*
 * Drives the settings screen. onCreateView packs every required child view into a SettingsBinding,
 * and onDestroyView clears it, so each binding!! read must run between the two. onViewCreated
 * mirrors views for right-to-left layouts, subscribes to LiveData and activity-scoped flows under
 * the view lifecycle, and gives each row a coded SettingsItemClickListener. onResume re-runs the
 * notification permission check and recomputes whether the review-reward row shows.
 * applyNotificationSwitch keeps the switch, PayPush and the notification_switch preference in
 * step.
 */
package com.midator.pulse.feature.settings.ui.fragment

import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import ai.dordevik.anurasdk.output.callbacks.ActionClickListener
import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import ai.dordevik.anurasdk.output.camera2.FloatDataNavigator
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.dialog4.ConfirmDialog
import ai.dordevik.anurasdk.output.layout.SettingsBinding
import ai.dordevik.anurasdk.output.listeners.ClickHandler
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.prefs.sp
import ai.dordevik.anurasdk.output.settings2.NotificationPermissionUpdater
import ai.dordevik.anurasdk.output.settings2.SettingsItemClickListener
import ai.dordevik.anurasdk.output.settings2.SettingsRenewalCollector
import ai.dordevik.anurasdk.output.settings2.SettingsSwitchListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import ai.dordevik.anurasdk.output.viewmodel.EmptyViewModel
import ai.dordevik.anurasdk.output.viewmodel.StateViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.tools.pay.PayPush

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

class SettingsFragment : Fragment() {

    val settingsViewModel by activityViewModels<EmptyViewModel>()

    /**
     * Scoped to the host activity, so it outlives this fragment's view and is shared with anything
     * in that activity that asks for the same type; its flows feed removeEm and shareLine in
     * onViewCreated.
     */
    val secondaryViewModel by activityViewModels<StateViewModel>()

    /**
     * Non-null only from onCreateView to onDestroyView; any binding!! outside that window throws
     * NullPointerException.
     */
    var binding: SettingsBinding? = null

    var isProcessing = false

    /**
     * Set when the notification dialog sent the user to the system settings; on the next resume
     * the switch is turned on if notifications were allowed there, and the flag is cleared.
     */
    var pendingFlag = false

    /**
     * Reads and writes go straight to pendingFlag, so the two names always hold the same value.
     */
    var openedSystemSettings: Boolean
        get() = pendingFlag
        set(value) { pendingFlag = value }

    /**
     * Keeps three copies of the switch state in step: the view's selected state, PayPush, and the
     * notification_switch preference that the settingsState observer in onViewCreated reads back.
     * apply() writes the preference asynchronously. Needs a live view, since binding!! throws once
     * the view is destroyed.
     */
    fun applyNotificationSwitch(added: Boolean) {
        binding!!.notifySwitch.isSelected = added
        PayPush.setNotificationSwitch(added)
        val preferences = sp
        preferences.edit().putBoolean("notification_switch", added).apply()
    }

    /**
     * 退出登录
     */
    fun showLogoutDialog() {
        // A logged-out user gets no dialog: the fragment navigates with the "setting" source and
        // returns at once.
        if (!AppConfig.isLoggedIn()) {
            FloatDataNavigator.navigate(this@SettingsFragment, "setting", null)
            return
        }

        val dialog = ConfirmDialog(requireContext(), 0)
        val confirmButton = dialog.confirmView
        val messageView = dialog.contentView
        val wrapLogoutDialog = R.string.member_logout_content
        // The guard skips only an ID of zero or below; a real string ID passes, so the message is
        // set and made visible.
        if (wrapLogoutDialog > 0) {
            messageView!!.setText(wrapLogoutDialog)
            messageView.visibility = View.VISIBLE
        }
        val resPinId = R.string.dialog_confirm
        // Code 4 runs the logout; the confirm button reaches it only through ClickHandler
        // with this dialog.
        val logoutAction = SettingsItemClickListener(this, 4)
        if (resPinId > 0) { confirmButton!!.setText(resPinId) }
        confirmButton!!.setOnClickListener(
            ClickHandler(13, dialog, logoutAction)
        )
        // The cancel text is set after the confirm wiring, and show() comes last so the dialog
        // appears with all its text and handlers in place.
        ConfirmDialog.setCancelText(dialog, R.string.dialog_cancel)
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        // Looks up a required child view and fails the way a generated view binding does
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val back = requireChild<ImageView>(R.id.back)
        val goToMember = requireChild<TextView>(R.id.go_to_member)
        val llConnectDevice = requireChild<LinearLayout>(R.id.ll_connect_device)
        val llDeleteAccount = requireChild<LinearLayout>(R.id.ll_delete_account)
        val llDeleteAccountNext = requireChild<ImageView>(R.id.ll_delete_account_next)
        val llDiet = requireChild<LinearLayout>(R.id.ll_diet)
        val llDietNext = requireChild<ImageView>(R.id.ll_diet_next)
        val llHealthTips = requireChild<LinearLayout>(R.id.ll_health_tips)
        val llHealthTipsNext = requireChild<ImageView>(R.id.ll_health_tips_next)
        // Looked up only so the layout must contain it; the view is not passed to the binding. The
        // same holds for member_container, online_img and title below.
        requireChild<LinearLayout>(R.id.ll_manage_notify)
        val llManageRenewal = requireChild<LinearLayout>(R.id.ll_manage_renewal)
        val llManageRenewalNext = requireChild<ImageView>(R.id.ll_manage_renewal_next)
        val llReviewReward = requireChild<LinearLayout>(R.id.ll_review_reward)
        val llReviewRewardNext = requireChild<ImageView>(R.id.ll_review_reward_next)
        val llTermsOfAboutUs = requireChild<LinearLayout>(R.id.ll_terms_of_about_us)
        val llTermsOfAboutUsNext = requireChild<ImageView>(R.id.ll_terms_of_about_us_next)
        val memberBg = requireChild<ImageView>(R.id.member_bg)
        requireChild<ConstraintLayout>(R.id.member_container)
        val memberIc = requireChild<ImageView>(R.id.member_ic)
        val memberTime = requireChild<TextView>(R.id.member_time)
        val notifyCenter = requireChild<ImageView>(R.id.notify_center)
        val notifyCount = requireChild<AppCompatTextView>(R.id.notify_count)
        val notifySwitch = requireChild<AppCompatImageView>(R.id.notify_switch)
        val onlineCustomContainer = requireChild<ConstraintLayout>(R.id.online_custom_container)
        requireChild<ImageView>(R.id.online_img)
        val onlineNextImg = requireChild<ImageView>(R.id.online_next_img)
        requireChild<TextView>(R.id.title)
        val userAvatar = requireChild<ImageView>(R.id.user_avatar)
        val userName = requireChild<TextView>(R.id.user_name)
        val vStatusBar = requireChild<View>(R.id.v_status_bar)
        val vipDesc = requireChild<TextView>(R.id.vip_desc)
        val vipTitle = requireChild<AppCompatTextView>(R.id.vip_title)
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        val root = view as LinearLayout
        // Arguments are positional, so their order must match the SettingsBinding constructor;
        // swapping two views of the same type would still compile and wire them to the wrong
        // fields.
        binding = SettingsBinding(
            root, back, goToMember, llConnectDevice, llDeleteAccount, llDeleteAccountNext,
            llDiet, llDietNext, llHealthTips, llHealthTipsNext, llManageRenewal,
            llManageRenewalNext, llReviewReward, llReviewRewardNext, llTermsOfAboutUs, llTermsOfAboutUsNext,
            memberBg, memberIc, memberTime, notifyCenter, notifyCount,
            notifySwitch, onlineCustomContainer, onlineNextImg, userAvatar, userName,
            vStatusBar, vipDesc, vipTitle
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment, which can outlive its view, does not hold a
        // destroyed view. Observers and coroutines tied to viewLifecycleOwner have already been
        // stopped by this point.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from system settings.
        NotificationPermissionUpdater(this).update()
        // Mode 0 is Context.MODE_PRIVATE. A stored stamp of 0, meaning never written, counts as
        // today. Otherwise the stamp and the current time are both formatted as yyyy-MM-dd in the
        // default locale and time zone and compared as strings, so a stamp from the previous
        // calendar day yields false even if it is under an hour old.
        val installedToday = requireContext().getSharedPreferences("diet_configuration", 0).getLong("sp_key_first_install_date", 0L).let {
                if (it > 0) {
                    val date = Date(it)
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val today = format.format(Date())
                    format.format(date) == today
                } else true
            }
        // The row shows only when all three hold: reviewRewardEnabled,
        // show_review_reward_setting_item (true when absent), and not installed today. For
        // example, a missing install stamp makes installedToday true, which hides the row.
        binding!!.llReviewReward.visibility = if (AnalyticsReporter.reviewRewardEnabled && sp.getBoolean("show_review_reward_setting_item", true) && !installedToday) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listed view is passed with PulseApplication.isRtl to ViewUtils.applyRtlMirror, once
        // per view creation.
        ViewUtils.applyRtlMirror(binding!!.aboutLine, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.weightLoss, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.diabetes, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.bpGoal, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.heartDiseaseLine, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.blood, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.highBloodLine, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.heightLine, PulseApplication.isRtl)

        // The status-bar spacer follows the top inset; the member card follows the account state.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { SettingsSwitchListener(this, 0).invoke(it) }
        // Launched in the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed, before binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch { SettingsRenewalCollector(this@SettingsFragment).collect() }

        // The emitted value is ignored; each emission only triggers a re-read of
        // notification_switch, default false, which applyNotificationSwitch writes.
        HomeLiveDataHolder.settingsState.observe(viewLifecycleOwner) {
            val added = sp.getBoolean("notification_switch", false)
            binding!!.notifySwitch.isSelected = added
        }

        // Each clickable row gets a new SettingsItemClickListener bound to this fragment with its
        // own integer code; code 4 is used by the logout dialog, and code 5 appears nowhere here.
        binding!!.aboutLine.setOnClickListener(SettingsItemClickListener(this, 11))
        // The connect-device row had ClickHandler(1), the oximeter restart, which needs a sheet and a measuring fragment it never gets here; the row has no action.
        binding!!.linearLayout3.setOnClickListener(SettingsItemClickListener(this, 12))
        binding!!.versionName.setOnClickListener(SettingsItemClickListener(this, 13))
        binding!!.imageView.setOnClickListener(SettingsItemClickListener(this, 14))
        binding!!.setEm.setOnClickListener(SettingsItemClickListener(this, 0))
        binding!!.linearLayout1.setOnClickListener(SettingsItemClickListener(this, 1))
        binding!!.privacyPolicyLl.setOnClickListener(SettingsItemClickListener(this, 2))
        binding!!.container.setOnClickListener(SettingsItemClickListener(this, 3))
        binding!!.notifySwitch.setOnClickListener(SettingsItemClickListener(this, 6))
        binding!!.weightLine.setOnClickListener(SettingsItemClickListener(this, 7))
        binding!!.templatePage.setOnClickListener(SettingsItemClickListener(this, 8))
        binding!!.setPe.setOnClickListener(SettingsItemClickListener(this, 9))
        // The same review-reward rule as in onResume, applied when the view is created; onResume,
        // which follows, computes it again.
        val preferences = requireContext().getSharedPreferences("diet_configuration", 0)
        val lastUseTime = preferences.getLong("sp_key_first_install_date", 0L)
        val isFirstUse = if (lastUseTime > 0) {
            val date = Date(lastUseTime)
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val today = format.format(Date())
            format.format(date) == today
        } else true
        binding!!.llReviewReward.visibility = if (AnalyticsReporter.reviewRewardEnabled && sp.getBoolean("show_review_reward_setting_item", true) && !isFirstUse) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding!!.llReviewReward.setOnClickListener(SettingsItemClickListener(this, 10))
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted string replaces removeEm's text, and collection stops with the view's
            // lifecycle.
            secondaryViewModel.getSubscribe().collect { state ->
                binding!!.removeEm.text = state
            }
        }
        // Glide.with(this) ties the request to the fragment's lifecycle. RoundedCorners takes its
        // radius in pixels, hence the conversion below.
        val glide = Glide.with(this@SettingsFragment)
        // 12 dp converted to pixels, the corner radius of the member card.
        val cornerSize = DimensionUtils.dpToPx(12)
        val request = glide.load(R.drawable.setting_vip_bg).transform(RoundedCorners(cornerSize))
        request.into(binding!!.setEm)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted value is used as a drawable resource ID for shareLine.
            secondaryViewModel.getMemberIdentityIcon().collect { icon ->
                binding!!.shareLine.setImageResource(icon)
            }
        }
        lifecycleScope.launch {
            secondaryViewModel.getPreserve().collect {
            }
        }
    }
}
