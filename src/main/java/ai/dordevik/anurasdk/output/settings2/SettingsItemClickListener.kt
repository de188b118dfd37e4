/*
 * One click listener class serves many settings rows, choosing its behaviour from the `action`
 * code fixed at construction. Some branches build further instances of this class, such as the
 * action-5 listener used by the delete-account confirmation in action 2. Most branches open a
 * dialog or activity, or launch a view model action on the IO dispatcher. Codes 13 and above, and
 * any code not handled by another branch, all show the logout dialog.
 */
package ai.dordevik.anurasdk.output.settings2

import ai.dordevik.anurasdk.output.dialog4.CancelDialog
import ai.dordevik.anurasdk.output.dialog4.ConfirmDialog
import ai.dordevik.anurasdk.output.dialog.CustomerServiceDialog
import ai.dordevik.anurasdk.output.dialog.HealthTipsDialog
import ai.dordevik.anurasdk.output.listeners.ClickHandler
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import ai.dordevik.anurasdk.output.selftest.ActionCallback
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.viewmodel.SettingsViewModelLaunchAction
import ai.dordevik.anurasdk.output.viewmodel.SettingsViewModelRefreshAction
import ai.dordevik.anurasdk.output.viewmodel.StateViewModel
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.base.subscribe.template.SubDefaultRenewalManagerActivity
import com.midator.pulse.R
import com.midator.pulse.feature.diet.ui.activity.DietActivity
import com.midator.pulse.feature.goodrating.ui.activity.ReviewRewardActivity
import com.midator.pulse.feature.notice.ui.activity.NoticeCenterActivity
import com.midator.pulse.feature.settings.ui.activity.AboutUsActivity
import com.midator.pulse.feature.settings.ui.fragment.SettingsFragment
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsItemClickListener(
    val fragment: SettingsFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // VIP users open the renewal manager; everyone else starts the purchase flow.
            0 -> {
                val activity = fragment.requireActivity()
                if (PaySdk.isVip()) {
                    SubDefaultRenewalManagerActivity.launch(activity, "4000000000")
                } else {
                    DeviceIdHelper.startPurchase(activity, false)
                }
            }
            // Same renewal manager for VIP users, but non-VIP users only get a toast instead of
            // being sent to purchase.
            1 -> {
                if (PaySdk.isVip()) {
                    val activity = fragment.requireActivity()
                    SubDefaultRenewalManagerActivity.launch(activity, "4000000000")
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.setting_cant_manage_renewal_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Only logged-in users get the delete-account confirmation; the confirm button's
            // handler receives the dialog and an action-5 listener.
            2 -> {
                if (AppConfig.isLoggedIn()) {
                    val dialog = ConfirmDialog(fragment.requireContext(), 0)
                    val confirmView = dialog.confirmView
                    val contentView = dialog.contentView
                    val contentRes = R.string.delete_account_content
                    if (contentRes > 0) {
                        contentView!!.setText(contentRes)
                        contentView.visibility = View.VISIBLE
                    }
                    val confirmRes = R.string.dialog_confirm
                    val onConfirm = SettingsItemClickListener(fragment, 5)
                    if (confirmRes > 0) {
                        confirmView!!.setText(confirmRes)
                    }
                    // Forced non-null: throws if ConfirmDialog did not create its confirm view.
                    confirmView!!.setOnClickListener(ClickHandler(13, dialog, onConfirm))
                    ConfirmDialog.setCancelText(dialog, R.string.dialog_cancel)
                    dialog.show()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.setting_cant_delete_account_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            3 -> {
                CustomerServiceDialog(
                    fragment.requireContext(),
                    fragment.getString(R.string.online_custom_time)
                ).show()
            }
            // Runs in the view model's scope on the IO dispatcher, so the work is not tied to the
            // fragment and is cancelled only when the view model is cleared.
            4 -> {
                val viewModel = fragment.secondaryViewModel
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = (SettingsViewModelLaunchAction(2, null) as suspend CoroutineScope.() -> Unit)
                )
            }
            // Reached from the delete-account confirmation built by action 2.
            5 -> {
                val viewModel = fragment.secondaryViewModel
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = (SettingsViewModelRefreshAction(2, null) as suspend CoroutineScope.() -> Unit)
                )
            }
            // Toggles the notification switch without writing the preference here. E.g. stored
            // false with system notifications off: the explanation dialog is shown, the switch is
            // still set to true right away, and the dialog's cancel callback
            // (SettingsSwitchListener action 1) turns it back to false. With stored true, no
            // dialog is shown and the switch becomes false.
            6 -> {
                val preferences = ReviewRewardPrefs.sp
                val switchState = preferences.getBoolean("notification_switch", false)
                val nextState = !switchState
                val activity = fragment.requireActivity()
                if (!NotificationManagerCompat.from(fragment.requireActivity()).areNotificationsEnabled()) {
                    if (!switchState) {
                        val dialog = CancelDialog(activity)
                        dialog.binding.messageText.setText(R.string.setting_notify_dialog_content)
                        dialog.binding.cancelText.setText(R.string.dialog_cancel)
                        dialog.binding.confirmText.setText(R.string.dialog_confirm)
                        dialog.onConfirmClick = ActionCallback(2, fragment, dialog)
                        dialog.onCancelClick = SettingsSwitchListener(fragment, 1)
                        dialog.show()
                    }
                }
                fragment.applyNotificationSwitch(nextState)
            }
            // Builds an explicit intent from the activity and starts it; actions 9, 10 and 12
            // follow the same pattern.
            7 -> {
                val activity = fragment.requireActivity()
                activity
                    .let { Intent(it, NoticeCenterActivity::class.java) }
                    .also { activity.startActivity(it) }
            }
            8 -> {
                // Shown with no tag in the fragment's parent fragment manager.
                HealthTipsDialog().show(fragment.parentFragmentManager, null)
            }
            9 -> {
                val activity = fragment.requireActivity()
                activity
                    .let { Intent(it, DietActivity::class.java) }
                    .also { activity.startActivity(it) }
            }
            10 -> {
                val activity = fragment.requireActivity()
                activity
                    .let { Intent(it, ReviewRewardActivity::class.java) }
                    .also { activity.startActivity(it) }
            }
            11 -> {
                // Going through the dispatcher lets registered back callbacks handle the press
                // before the activity's default back behaviour.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            12 -> {
                val activity = fragment.requireActivity()
                activity
                    .let { Intent(it, AboutUsActivity::class.java) }
                    .also { activity.startActivity(it) }
            }
            13 -> {
                fragment.showLogoutDialog()
            }
            else -> {
                fragment.showLogoutDialog()
            }
        }
    }
}
