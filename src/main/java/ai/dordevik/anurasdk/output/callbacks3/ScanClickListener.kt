/*
 * Handles taps on the measure fragment's cancel controls. Kind 0 logs the cancel and closes the
 * activity at once. Any other kind asks for confirmation first, through a CancelDialog whose
 * confirm action is ScanFragmentCallbacks kind 1.
 */
package ai.dordevik.anurasdk.output.callbacks3

import ai.dordevik.anurasdk.output.analytics.AnalyticsLogger
import ai.dordevik.anurasdk.output.dialog4.CancelDialog
import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import com.midator.pulse.R

import android.app.Dialog
import android.view.View

// Click listeners of the measure fragment; kind selects which one this instance runs.
class ScanClickListener(val fragment: FrontCameraMeasureFragment2, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                AnalyticsLogger.trackCancel(AnalyticsReporter.source)
                fragment.requireActivity().finish()
            }
            // Ask for confirmation before cancelling the analysis.
            else -> if (!fragment.fromGuide) {
                // Nothing happens on a tap when fromGuide is true. Otherwise a new dialog is built
                // for each tap, and touches outside it don't close it, so the user has to pick an
                // action.
                val dialog = CancelDialog(fragment.requireContext())
                dialog.setCanceledOnTouchOutside(false)
                dialog.binding()
                        .messageText.text = fragment.getString(R.string.pulse_measure_analysis_cancel_dialog_message)
                dialog.binding()
                        .confirmText.text = fragment.getString(R.string.pulse_measure_analysis_cancel_dialog_ok)
                @Suppress("UNCHECKED_CAST")
                dialog.onClickListener = ScanFragmentCallbacks(fragment, 1) as (Dialog) -> Boolean
                dialog.show()
            }
        }
    }
}
