/*
 * Function reference whose kind picks a dialog check on a MainActivity receiver or a cleanup on an
 * AttachListenerHolder. Kinds 0 to 4 weigh stored flags, PaySdk VIP status and the dialog's
 * fragment tag. They show at most one dialog and return true only if they showed it. Kinds 5 and
 * above return Unit.
 */
package ai.dordevik.anurasdk.output.main

import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import ai.dordevik.anurasdk.output.device.DeviceInfo2
import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.dialog2.SubRetainDialog
import ai.dordevik.anurasdk.output.dialog2.SubUnpaidRetainDialog
import ai.dordevik.anurasdk.output.attach.AttachListenerHolder
import ai.dordevik.anurasdk.output.dialog3.RatingDialog
import ai.dordevik.anurasdk.output.review.ReviewRewardBottomSheet
import ai.dordevik.anurasdk.output.dialog4.FaceTrialDialog
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.midator.pulse.MainActivity
import com.midator.pulse.PulseApplication
import com.tools.pay.PaySdk
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.FunctionReferenceImpl

class MainDialogAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * Reference to doShowRetainDialog on the given receiver, with no arguments and kind 4, as
     * NavigationBarSyncListener builds it, so invoke runs the SubRetainDialog check.
     */
    constructor(receiver: Any?) : this(
        0, receiver, MainActivity::class.java, "doShowRetainDialog", "doShowRetainDialog()Z", 0, 4
    )

    /**
     * The receiver is cast inside each branch. Kinds 0 to 4 need a MainActivity and the rest an
     * AttachListenerHolder, otherwise a ClassCastException is thrown.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = receiver as MainActivity
            val noItem = MainActivity.NO_ITEM
            // Both compared literals are "common", so only DeviceInfo2.cpuCores decides the
            // second condition.
            if (!ReviewRewardPrefs.getPreferences().getBoolean("show_app_rating_dialog", false)
                && ("common" == "huawei" && (DeviceInfo2.systemMemory as Boolean)
                        || "common" == "common" && (DeviceInfo2.cpuCores as Boolean))
            ) {
                // The flag is stored once the conditions hold and before the tag lookup, so the
                // rating dialog is tried at most once while the preference stays true.
                val editor = ReviewRewardPrefs.getPreferences().edit()
                editor.putBoolean("show_app_rating_dialog", true)
                editor.apply()
                if (activity.supportFragmentManager.findFragmentByTag("AppRatingDialog") == null) {
                    RatingDialog().show(activity.supportFragmentManager, "AppRatingDialog")
                    true
                } else false
            } else false
        }
        1 -> {
            val activity = receiver as MainActivity
            val noItem = MainActivity.NO_ITEM
            // This flag is stored before the VIP and remote checks, so those checks run only on
            // calls made while it is still false.
            if (!ReviewRewardPrefs.getPreferences().getBoolean("show_face_trial_dialog", false)) {
                val editor = ReviewRewardPrefs.getPreferences().edit()
                editor.putBoolean("show_face_trial_dialog", true)
                editor.apply()
                val config = AppConfig
                if (!PaySdk.isVip()) {
                    val reporter = AnalyticsReporter
                    if ("common" == "huawei" && AnalyticsReporter.faceTrialEnabled
                        && AnalyticsReporter.faceTrialCount != 0
                    ) {
                        FaceTrialDialog().show(activity.supportFragmentManager, "FaceTrialDialog")
                        true
                    } else false
                } else false
            } else false
        }
        2 -> {
            val activity = receiver as MainActivity
            val noItem = MainActivity.NO_ITEM
            // The sheet needs every gate to pass: remote switch on, not VIP, not yet sent to rate,
            // an install date that is not today, no display today, and no fragment with its tag.
            if (AnalyticsReporter.reviewRewardEnabled) {
                val config = AppConfig
                if (!PaySdk.isVip()
                    && !ReviewRewardPrefs.getPreferences().getBoolean("review_reward_gone_to_rate", false)
                ) {
                    // 0 is the default when no install date is stored, and the check below then
                    // returns false.
                    val savedLong = activity.getSharedPreferences("diet_configuration", 0)
                        .getLong("sp_key_first_install_date", 0L)
                    if (savedLong > 0) {
                        val date = Date(savedLong)
                        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val currentDateStr = format.format(Date())
                        // Days are compared as yyyy-MM-dd strings in the default time zone, so an
                        // install at 23:59 yesterday already passes at 00:01 today.
                        if (format.format(date) != currentDateStr) {
                            val savedLong2 = ReviewRewardPrefs.getPreferences().getLong("review_reward_sheet_last_show", 0L)
                            val shownToday = if (savedLong2 > 0) {
                                val date2 = Date(savedLong2)
                                val format2 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                val currentDateStr2 = format2.format(Date())
                                format2.format(date2) == currentDateStr2
                            } else false

                            if (!shownToday) {
                                if (activity.supportFragmentManager.findFragmentByTag("ReviewRewardBottomSheet") == null) {
                                    // The display time is saved before showing, so a second call
                                    // on the same day returns false.
                                    val editor = ReviewRewardPrefs.getPreferences().edit()
                                    editor.putLong("review_reward_sheet_last_show", System.currentTimeMillis())
                                    editor.apply()
                                    ReviewRewardBottomSheet().show(activity.supportFragmentManager, "ReviewRewardBottomSheet")
                                    true
                                } else false
                            } else false
                        } else false
                    } else false
                } else false
            } else false
        }
        3 -> {
            val activity = receiver as MainActivity
            val noItem = MainActivity.NO_ITEM
            val reporter = AnalyticsReporter
            // The two literals differ, so the left operand is true and the branch runs whatever
            // unpaidRetainSuppressed holds.
            if (!("common" == "huawei") || !AnalyticsReporter.unpaidRetainSuppressed) {
                val config = AppConfig
                if (!PaySdk.isVip()
                    && !PulseApplication.debugMode
                    && activity.supportFragmentManager.findFragmentByTag("SubUnpaidRetainDialog") == null
                ) {
                    SubUnpaidRetainDialog().show(activity.supportFragmentManager, "SubUnpaidRetainDialog")
                    // Setting debugMode makes the condition above fail on later calls, so this
                    // dialog appears once while the flag stays true.
                    PulseApplication.debugMode = true
                    true
                } else false
            } else false
        }
        4 -> {
            val activity = receiver as MainActivity
            val noItem = MainActivity.NO_ITEM
            val config = AppConfig
            // No preference is read here. The retain dialog is offered on each call while the user
            // is not VIP and no SubRetainDialog fragment exists.
            if (PaySdk.isVip() || activity.supportFragmentManager.findFragmentByTag("SubRetainDialog") != null) false
            else {
                SubRetainDialog().show(activity.supportFragmentManager, "SubRetainDialog")
                true
            }
        }
        5 -> {
            val holder = receiver as AttachListenerHolder
            // release() runs before the listeners are detached. Each RecyclerView key then loses
            // its attach-state listener, and the map is emptied so the holder keeps no views.
            holder.release()
            holder.listeners.forEach { (view, listener) ->
                (view as RecyclerView).removeOnAttachStateChangeListener(
                    listener as View.OnAttachStateChangeListener
                )
            }
            holder.listeners.clear()
        }
        else -> {
            val holder = receiver as AttachListenerHolder
            // Decorations on every tracked RecyclerView are invalidated, and the collector then
            // loses its target. The listeners stay registered and the map is left intact.
            holder.listeners.keys.forEach { (it as RecyclerView).invalidateItemDecorations() }
            holder.collector.target = null
            Unit
        }
    }
}
