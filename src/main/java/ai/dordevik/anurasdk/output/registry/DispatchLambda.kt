/*
 * Implements one Function1 whose behaviour is fixed at construction by caseIndex, together with
 * the receiver it acts on. Most cases take an Int height and apply it to a spacer's height or a
 * container's top margin in the receiver's view binding. They then assign the layout params back
 * so the view lays out again. Case 22 clears a pending measurement when no Throwable arrives, and
 * case 27 reacts to a Boolean. Each case casts value and receiver, so a mismatched pairing throws
 * ClassCastException. An unknown index does nothing.
 */
package ai.dordevik.anurasdk.output.registry

import ai.dordevik.anurasdk.output.bloodocr.BloodScanFragment
import ai.dordevik.anurasdk.output.dialog2.GuideLoginDialog
import ai.dordevik.anurasdk.output.measurement.PendingMeasurementResponse
import ai.dordevik.anurasdk.output.measurement.PendingMeasurementStore
import ai.dordevik.anurasdk.output.state.ProgressHolder

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodOxygenReportActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureReportActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodSugarReportActivity
import com.midator.pulse.feature.settings.ui.activity.AIAlgorithmActivity
import com.midator.pulse.feature.settings.ui.activity.DisclaimersActivity
import com.midator.pulse.feature.settings.ui.activity.ExperiencePlanActivity

// One Function1 shared by several lambdas; caseIndex selects which body runs on receiver.
class DispatchLambda(val caseIndex: Int, val receiver: Any?) : (Any?) -> Any? {
    /**
     * Every branch yields Unit; the Any? result only fits the Function1 shape.
     */
    override operator fun invoke(value: Any?): Any? =
        when (caseIndex) {
            4 -> {
                // value must be a non-null Int; null or another type fails this cast.
                val height = value as Int
                val activity = receiver as BloodOxygenReportActivity
                (activity.binding.statusBarSpace as Space).layoutParams.height = height
                val space: View = activity.binding.statusBarSpace as Space
                // Changing the height field alone does not relayout; assigning the params back to
                // the view requests a new layout pass.
                space.layoutParams = (activity.binding.statusBarSpace as Space).layoutParams
                Unit
            }
            5 -> {
                val height = value as Int
                // Same steps as case 4, on the blood-pressure report screen.
                val activity = receiver as BloodPressureReportActivity
                (activity.binding.statusBarSpace as Space).layoutParams.height = height
                val space: View = activity.binding.statusBarSpace as Space
                space.layoutParams = (activity.binding.statusBarSpace as Space).layoutParams
                Unit
            }
            6 -> {
                val height = value as Int
                // Same steps as case 4, on the blood-sugar report screen.
                val activity = receiver as BloodSugarReportActivity
                (activity.binding.statusBarSpace as Space).layoutParams.height = height
                val space: View = activity.binding.statusBarSpace as Space
                space.layoutParams = (activity.binding.statusBarSpace as Space).layoutParams
                Unit
            }
            7 -> {
                val height = value as Int
                val activity = receiver as AIAlgorithmActivity
                // The params are read once, edited and assigned back, with the same effect as
                // cases 4 to 6. binding!! throws NullPointerException if the binding is null when
                // this runs.
                val layoutParams = (activity.binding!!.f as Space).layoutParams
                layoutParams.height = height
                (activity.binding!!.f as Space).layoutParams = layoutParams
                Unit
            }
            8 -> {
                val height = value as Int
                ((receiver as DisclaimersActivity).binding!!.quaternary as View).layoutParams.height = height
                val space: View = (receiver as DisclaimersActivity).binding!!.quaternary as View
                // Assigning the view's own params back to it is what prompts the relayout after
                // the height change above.
                space.layoutParams = space.layoutParams
                Unit
            }
            9 -> {
                val height = value as Int
                val toolbar: View = (receiver as ExperiencePlanActivity).mBinding.quaternary as ConstraintLayout
                // Here the height becomes a top margin that moves the toolbar down by that many
                // pixels. The params must be MarginLayoutParams or this cast throws.
                val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = height
                toolbar.layoutParams = params
                Unit
            }
            10 -> {
                val height = value as Int
                val fragment = receiver as BloodScanFragment
                // binding!! is read three times in this case, and each read throws if the
                // fragment's binding is null.
                fragment.binding!!.statusBarView.layoutParams.height = height
                val statusBarView = fragment.binding!!.statusBarView
                statusBarView.layoutParams = fragment.binding!!.statusBarView.layoutParams
                Unit
            }
            18 -> {
                // Cast as Int?, but height!! below throws NullPointerException on null, so a null
                // value still fails.
                val height = value as Int?
                val container: View = (receiver as GuideLoginDialog).binding.firstView as ConstraintLayout
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                // Only the top margin changes: margins (16, 0, 16, 8) with height 40 become (16,
                // 40, 16, 8).
                params.setMargins(params.leftMargin, height!!, params.rightMargin, params.bottomMargin)
                container.layoutParams = params
                Unit
            }
            22 -> {
                // Only a completion without error clears the pending measurement.
                if (value as Throwable? == null) {
                    PendingMeasurementStore.removeMeasurementId((receiver as PendingMeasurementResponse).measurementId)
                }
                Unit
            }
            27 -> {
                val added = value as Boolean
                // A false value does nothing: there is no toast and the activity stays open.
                if (added) {
                    // Progress is posted before finish, so the signal goes out even though this
                    // activity ends right after.
                    ProgressHolder.progress.postValue(true)
                    val activity = receiver as CameraFoodRecordActivity
                    Toast.makeText(activity, activity.getString(R.string.diet_add_food_success), Toast.LENGTH_SHORT).show()
                    // The toast uses the activity as context and is shown before finish closes the
                    // screen.
                    activity.finish()
                }
                Unit
            }
            else -> Unit
        }
}
