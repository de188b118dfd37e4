/*
 * Handles clicks for many screens through one listener, whose integer action id is fixed at
 * construction and picks the branch. The target object is stored untyped, and each branch casts it
 * to the type its id expects, so pairing an id with the wrong object throws ClassCastException at
 * click time. Branches go back, pop navigation, dismiss a dialog, forward the click, or move a
 * guide page forward or out of the guide.
 */
package ai.dordevik.anurasdk.output.guide

import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import ai.dordevik.anurasdk.output.login3.LoginHelper
import ai.dordevik.anurasdk.output.healthindex.HealthIndexAdapter
import ai.dordevik.anurasdk.output.info.InfoDialog
import ai.dordevik.anurasdk.output.sheet.PulseMeasureIntroduceSheet
import ai.dordevik.anurasdk.output.binding.DialogBinding
import ai.dordevik.anurasdk.output.dialog4.AddFoodDialog
import ai.dordevik.anurasdk.output.dialog4.ConfirmDialog
import ai.dordevik.anurasdk.output.dialog.MessageDialog

import android.content.Intent
import android.view.View

import androidx.navigation.fragment.findNavController

import com.base.subscribe.module.notice.MemberNoticeActivity
import com.midator.pulse.MainActivity
import com.midator.pulse.feature.guide.ui.activity.GuideActivity
import com.midator.pulse.feature.healtharchive.ui.fragment.HealthArchiveFragment
import com.midator.pulse.feature.measure.back.ui.fragment.MeasurePulseFragment
import com.midator.pulse.feature.pulse.back.history.ui.fragment.PulseHistoryFragment
import com.midator.pulse.feature.pulse.back.report.ui.fragment.PulseResultReportFragment
import com.tools.pay.PaySdk

class ActionClickListener: View.OnClickListener {
    private val actionId: Int
    /**
     * Typed Any because fragments, dialogs, an adapter and an activity all share this listener.
     */
    private val context: Any

    constructor(actionId: Int, context: Any) {
        this.actionId = actionId
        this.context = context
    }

    // binding 参数不参与点击处理
    constructor(context: AddFoodDialog, binding: View.OnClickListener) {
        // Always selects branch 12, the AddFoodDialog dismissal that respects cancelable.
        this.actionId = 12
        this.context = context
    }

    /**
     * Any id outside 0 to 12 reaches the last branch, which expects a MessageDialog.
     */
    override fun onClick(view: View?) {
        // 根据 actionId 分发点击事件
        when (actionId) {
            0 -> {
                val guideActivity = (context as GuidePageThreeFragment).guideActivity
                // Null when the guide page's host did not implement GuideActivityRef, and the
                // click then does nothing.
                if (guideActivity != null) {
                    val activity = guideActivity as GuideActivity
                    val preferences = ReviewRewardPrefs.getPreferences()
                    val editor = preferences.edit()
                    // Recorded before leaving, so the flag is set on either path below; apply()
                    // writes it asynchronously.
                    editor.putBoolean("show_guide_page", true)
                    editor.apply()
                    // VIP users open the main screen directly, and others enter the measure flow
                    // through LoginHelper.
                    if (PaySdk.isVip()) {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    } else {
                        LoginHelper.startMeasure(activity, true)
                    }
                    // Finishing the guide keeps Back from returning to it.
                    activity.finish()
                }
            }
            1 -> {
                val guideActivity = (context as GuidePageTwoFragment).guideActivity
                // Same null guard as branch 0; otherwise the guide advances through goto3.
                if (guideActivity != null) {
                    (guideActivity as GuideActivity).goto3()
                }
            }
            2 -> {
                (context as HealthArchiveFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                (context as PulseHistoryFragment).findNavController().popBackStack()
            }
            4 -> {
                (context as HealthIndexAdapter).onAction?.invoke()
            }
            5 -> {
                (context as InfoDialog).dismiss()
            }
            6 -> {
                (context as PulseResultReportFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            7 -> {
                (context as PulseMeasureIntroduceSheet).dismiss()
            }
            8 -> {
                (context as MeasurePulseFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Hands the clicked view to the activity's own click handler.
            9 -> {
                (context as MemberNoticeActivity).onClick(view)
            }
            10 -> {
                (context as AddFoodDialog).dismiss()
            }
            11 -> {
                (context as ConfirmDialog).apply {
                    // While cancelable is false the click is ignored.
                    if (cancelable) {
                        dismiss()
                    }
                }
            }
            // Unlike branch 10, which always dismisses, this branch honors the dialog's cancelable
            // flag as branch 11 does.
            12 -> {
                (context as AddFoodDialog).apply {
                    if (cancelable) {
                        dismiss()
                    }
                }
            }
            else -> {
                (context as MessageDialog).dismiss()
            }
        }
    }
}
