/*
 * Handles a system back press for one of several screens, chosen by the integer type given at
 * construction. The target is cast to the class that type expects. The callback starts enabled.
 * Branches 0, 1 and the fallback disable it before they leave the screen. Branches 2 and 4 always
 * close the screen, while the others can swallow the press depending on state read from the
 * target.
 */
package ai.dordevik.anurasdk.output.frontmeasure

import ai.dordevik.anurasdk.output.analytics.AnalyticsLogger
import ai.dordevik.anurasdk.output.callbacks3.FrontCameraMeasureFragment2
import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import ai.dordevik.anurasdk.output.trainexit.TrainExitDialogFragment
import ai.dordevik.anurasdk.output.trainvideo.ParentViewHolder

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment

import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.MultProductFragment
import com.midator.pulse.exercise.train.fragment.TrainVideoFragment
import com.midator.pulse.feature.pulse.front.report.ui.activity.PulseResultReportActivityNew

/**
 * The target must be an instance of the class cast in its type's branch, or the cast throws
 * ClassCastException. Any type other than 0 to 5 falls through to the else branch.
 */
class BackPressCallback(
    private val type: Int,
    private val target: Any
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (type) {
            0 -> {
                target as RealFrontCameraMeasureFragment
                // While pendingFlag is true the press is consumed and nothing happens.
                if (!target.pendingFlag) {
                    // The callback is disabled before re-dispatching, or onBackPressed would call
                    // this same callback again in a loop. Once disabled, the dispatcher hands the
                    // press to the next enabled callback or to default handling.
                    isEnabled = false
                    AnalyticsLogger.log(1)
                    target.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            1 -> {
                target as FrontCameraMeasureFragment2
                if (!target.finishRequested) {
                    isEnabled = false
                    AnalyticsLogger.log(AnalyticsReporter.EXIT)
                    // This branch finishes the activity directly instead of re-dispatching. The
                    // press is swallowed while finishRequested is true.
                    target.requireActivity().finish()
                }
            }
            2 -> {
                target as ALiLoginActivity
                // The caller receives RESULT_CANCELED before the activity finishes.
                target.setResult(Activity.RESULT_CANCELED)
                target.finish()
            }
            3 -> {
                target as MultProductFragment
                // When mIsCanClose is false the press is swallowed. Otherwise the exit dialog is
                // shown if one is wanted, else the host activity is finished, or nothing happens
                // if the fragment has no activity.
                if (target.mIsCanClose) {
                    if (target.isShowExitDetainmentDialog()) {
                        target.tryShowExitDialog()
                    } else {
                        target.activity?.finish()
                    }
                }
            }
            4 -> {
                target as ParentViewHolder
                // This finishes with no guard and leaves the callback enabled.
                target.requireActivity().finish()
            }
            5 -> {
                target as TrainVideoFragment
                val cc = target.resources.configuration
                // In landscape a back press only requests portrait and the screen stays open.
                if (cc.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (target.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        target.requireActivity().requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else {
                        target.requireActivity().requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                } else {
                    // Comparing with true treats a null or false isPlaying as not playing, so
                    // pause is skipped.
                    if (target.viewModel.isPlaying.value == true) {
                        target.viewModel.pause()
                    }
                    // A new exit dialog is shown with an empty tag on every portrait press.
                    val dialog: DialogFragment = TrainExitDialogFragment()
                    dialog.show(target.parentFragmentManager, "")
                }
            }
            // 6 and 7 were the phone-login SDK's own back handlers (its phone-input and no-SMS
            // pages): library code, left out.
            else -> {
                target as PulseResultReportActivityNew
                // When fromGuide is true the press is swallowed.
                if (!target.fromGuide) {
                    isEnabled = false
                    target.finish()
                }
            }
        }
    }
}
