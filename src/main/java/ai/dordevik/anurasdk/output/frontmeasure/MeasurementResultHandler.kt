/*
 * Callback for the front camera measurement fragment, where kind picks one reaction. The reactions
 * are: sizing the top or bottom Space, forwarding a measurement state to the UI thread, closing on
 * a dialog event, or showing a failure dialog for an error. Each branch casts p1 to the type it
 * expects, so passing the wrong type throws a ClassCastException.
 */
package ai.dordevik.anurasdk.output.frontmeasure

import ai.dordevik.anurasdk.core.states.MeasurementState
import ai.dordevik.anurasdk.output.analytics.AnalyticsLogger
import ai.dordevik.anurasdk.output.dialog.DialogUtil
import ai.dordevik.anurasdk.output.dispatch3.DispatchRunnable

import android.app.Dialog
import android.widget.Space

class MeasurementResultHandler(
    val fragment: RealFrontCameraMeasureFragment,
    val kind: Int
) : (Any?) -> Any {
    override operator fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val height = p1 as Int
                // Kinds 0 and 1 set the height and then assign layoutParams back so the view lays
                // out again.
                val layoutParams = (fragment.binding!!.topSpace as Space).layoutParams
                layoutParams.height = height
                (fragment.binding!!.topSpace as Space).layoutParams = layoutParams
                Unit
            }

            1 -> {
                val height = p1 as Int
                val layoutParams = (fragment.binding!!.bottomSpace as Space).layoutParams
                layoutParams.height = height
                (fragment.binding!!.bottomSpace as Space).layoutParams = layoutParams
            }

            2 -> {
                val state = p1 as MeasurementState
                // Wraps the state in a DispatchRunnable of kind 3 and runs it on the UI thread, so
                // the caller may be on any thread.
                fragment.requireActivity().runOnUiThread(
                    DispatchRunnable(
                        3, fragment, state
                    )
                )
            }

            3 -> {
                (p1 as Dialog)
                AnalyticsLogger.reportClosed(1)
                fragment.requireActivity().finish()
                // Logs the close with source 1 and finishes the activity before returning false.
                false
            }

            // Kind 4 and every unlisted kind do the same thing: show the failure dialog with code
            // 4, then finish the activity.
            4 -> {
                val error = p1 as Throwable
                DialogUtil.showFailureDialog(
                    fragment.requireActivity(),
                    fragment.launchedFromActivity,
                    null,
                    4
                )
                fragment.requireActivity().finish()
            }

            else -> {
                val error = p1 as Throwable
                DialogUtil.showFailureDialog(
                    fragment.requireActivity(),
                    fragment.launchedFromActivity,
                    null,
                    4
                )
                fragment.requireActivity().finish()
            }
        }
    }
}
