/*
 * Reconciles the stored "notification_switch" preference with the system notification setting and
 * pushes the result to the settings screen. If the fragment's pendingFlag is set, it shows a
 * denial toast or stores the switch as on, then clears the flag.
 */
package ai.dordevik.anurasdk.output.settings2

import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import com.midator.pulse.R
import com.midator.pulse.feature.settings.ui.fragment.SettingsFragment

class NotificationPermissionUpdater(
    val fragment: SettingsFragment
) {
    fun update() {
        val areNotificationsEnabled = NotificationManagerCompat.from(fragment.requireActivity()).areNotificationsEnabled()
        if (fragment.pendingFlag) {
            if (!areNotificationsEnabled) {
                Toast.makeText(
                    fragment.requireActivity(),
                    R.string.permission_denied,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The preference is written only when notifications are enabled; a denial leaves
                // the stored value as it was.
                val preferences = ReviewRewardPrefs.sp
                preferences.edit {
                    putBoolean(
                        "notification_switch",
                        true
                    )
                }
            }
            fragment.pendingFlag = false
        }
        val preferences = ReviewRewardPrefs.sp
        // The switch shows on only when both values are true; e.g. stored true with notifications
        // disabled gives false, while the stored true is kept.
        fragment.applyNotificationSwitch(
            preferences.getBoolean("notification_switch", false) && areNotificationsEnabled
        )
    }
}
