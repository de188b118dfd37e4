/*
 * Wraps a choice of small jobs in a no-argument function so a caller can run them later. Depending
 * on type, invoke either builds and returns an object or acts on the target and returns Unit. The
 * objects it builds are a progress animator, a view model, a saved-state controller, an adapter or
 * a view binding. Each invoke reads only the type and target fixed at construction, and nothing is
 * kept between calls. The view-binding branches inflate a layout without a parent and check that
 * the required child views exist before wrapping them.
 */
package ai.dordevik.anurasdk.output.bloodoxygen

import ai.dordevik.anurasdk.output.adapter.ExerciseListAdapter
import ai.dordevik.anurasdk.output.dialog4.CancelDialog
import ai.dordevik.anurasdk.output.dialog3.LoginDialog
import ai.dordevik.anurasdk.output.h5.a as ExerciseListCallback
import ai.dordevik.anurasdk.output.fragments.ReportFragment
import ai.dordevik.anurasdk.output.fragments.ReportPreviewFragment
import ai.dordevik.anurasdk.output.layout.ConfirmDialogBinding
import ai.dordevik.anurasdk.output.layout.PulseListBinding
import ai.dordevik.anurasdk.output.dialog2.PaySuccessGuideDialog
import ai.dordevik.anurasdk.output.dialog2.SubRetainDialog
import ai.dordevik.anurasdk.output.dialog2.SubUnpaidRetainDialog
import ai.dordevik.anurasdk.output.viewmodel.CameraFoodViewModel
import ai.dordevik.anurasdk.output.viewmodel.CameraViewModel
import ai.dordevik.anurasdk.output.viewmodel.FoodRecordViewModel
import ai.dordevik.anurasdk.output.web.WebViewModel
import com.midator.pulse.R
import com.midator.pulse.exercise.list.fragment.ExerciseListFragment
import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenMeasureFragment
import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity
import com.midator.pulse.feature.goodrating.ui.activity.ReviewRewardActivity
import com.midator.pulse.feature.measure.back.ui.fragment.HealthAnalyzingFragment
import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment
import com.midator.pulse.feature.web.ui.activity.WebViewActivity
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.viewbinding.ViewBindings
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import okhttp3.sse.EventSource

/**
 * Deferred actions; [type] selects the action and [target] is the object it works on.
 */
class BloodOxygenFunction(val type: Int, val target: Any) : Function0<Any?> {

    /**
     * Each type expects one particular class for target, and a mismatched pair throws
     * ClassCastException. Types 0 to 28 but 1-4, 8, 10-13, 16, 18 and 27 (library lambdas, left out)
     * have their own branches, and every other value is treated as a CancelDialog. Builder branches return what they build; action branches return Unit.
     */
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val bloodOxygenMeasureFragment = target as BloodOxygenMeasureFragment
                // Animates the indicator's progress property from 0 to 20000 over 20000 ms with a
                // linear interpolator, so progress grows by one unit per millisecond. The animator
                // is returned unstarted, which leaves starting it to the caller.
                val objectAnimatorOfInt = ObjectAnimator.ofInt(
                    bloodOxygenMeasureFragment.binding.progressIndicator as CircularProgressIndicator,
                    "progress",
                    0,
                    20000
                )
                objectAnimatorOfInt.setDuration(20000L)
                objectAnimatorOfInt.setInterpolator(LinearInterpolator())
                // This listener resets the fragment's view model when the animation ends without
                // being cancelled.
                objectAnimatorOfInt.addListener(AnimationEndListener2(bloodOxygenMeasureFragment))
                objectAnimatorOfInt
            }
            // Types 5, 7 and 9 resume a payment after login on their target.
            5 -> {
                (target as SubRetainDialog).continuePayAfterLogin()
                Unit
            }
            // Types 6 and 24 only dismiss their dialog.
            6 -> {
                (target as PaySuccessGuideDialog).dismiss()
                Unit
            }
            7 -> {
                (target as SubUnpaidRetainDialog).continuePayAfterLogin()
                Unit
            }
            9 -> {
                (target as SubProductsFragment).continuePayAfterLogin()
                Unit
            }
            // A ViewModelProvider scoped to the activity returns the WebViewModel already stored
            // there, or creates one with the default factory. Repeated invocations therefore share
            // one instance.
            14 -> ViewModelProvider(target as WebViewActivity).get(WebViewModel::class.java)
            // Each call creates a new controller rather than returning a stored one.
            15 -> SavedStateRegistryController.create(target as SavedStateRegistryOwner)
            17 -> {
                (target as EventSource).cancel()
                Unit
            }
            // Same lookup as type 14, so each camera activity keeps one view model across
            // invocations.
            19 -> ViewModelProvider(target as CameraActivity).get(CameraViewModel::class.java)
            20 -> ViewModelProvider(target as CameraFoodActivity).get(CameraFoodViewModel::class.java)
            21 -> ViewModelProvider(target as CameraFoodRecordActivity).get(FoodRecordViewModel::class.java)
            22 -> {
                val activity = target as ReviewRewardActivity
                // ImageOnly limits the system photo picker to images. The result goes to whatever
                // callback the activity registered with pickMediaLauncher.
                val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                activity.pickMediaLauncher.launch(request)
                Unit
            }
            // Each call builds a new adapter around the fragment.
            23 -> ExerciseListAdapter(ExerciseListCallback(target as ExerciseListFragment, 4))
            24 -> {
                (target as LoginDialog).dismiss()
                Unit
            }
            25 -> {
                // Inflating with a null parent and attachToRoot false returns the layout root
                // itself, which the binding expects to be a LinearLayout. The null check reports a
                // missing view as rootView.
                val viewInflate = (target as ReportFragment).layoutInflater
                    .inflate(R.layout.fragment_pulse_primary_index_list, null, false)
                if (viewInflate == null) {
                    throw NullPointerException("rootView")
                }
                PulseListBinding(viewInflate as LinearLayout)
            }
            26 -> {
                // Same inflation as type 25, using the preview fragment's inflater.
                val viewInflate2 = (target as ReportPreviewFragment).layoutInflater
                    .inflate(R.layout.fragment_pulse_primary_index_list, null, false)
                if (viewInflate2 == null) {
                    throw NullPointerException("rootView")
                }
                PulseListBinding(viewInflate2 as LinearLayout)
            }
            28 -> {
                val healthAnalyzingFragment = target as HealthAnalyzingFragment
                val navOptionsBuild = NavOptions.Builder()
                    .setPopUpTo(R.id.health_analyzing_fragment, true)
                    .build()
                // Popping up to the analyzing destination inclusively removes it from the back
                // stack, so going back from the report skips the analysis screen.
                healthAnalyzingFragment.findNavController()
                    .navigate(R.id.health_report_fragment, null, navOptionsBuild)
                Unit
            }
            else -> {
                // This is the fallback for every type without a branch above.
                val viewInflate3 = (target as CancelDialog).layoutInflater
                    .inflate(R.layout.pay_layout_confirm_dialog, null, false)
                // Each required child is looked up by id, and a missing one throws
                // NullPointerException naming its resource. A layout change therefore fails here
                // rather than later in the dialog.
                val textView = ViewBindings.findChildViewById<TextView>(viewInflate3, R.id.confirm_cancel_btn)
                    ?: throw NullPointerException("Missing required view with ID: " + viewInflate3.resources.getResourceName(R.id.confirm_cancel_btn))
                val textView2 = ViewBindings.findChildViewById<TextView>(viewInflate3, R.id.confirm_message)
                    ?: throw NullPointerException("Missing required view with ID: " + viewInflate3.resources.getResourceName(R.id.confirm_message))
                val textView3 = ViewBindings.findChildViewById<TextView>(viewInflate3, R.id.confirm_ok_btn)
                    ?: throw NullPointerException("Missing required view with ID: " + viewInflate3.resources.getResourceName(R.id.confirm_ok_btn))
                val divider = ViewBindings.findChildViewById<View>(viewInflate3, R.id.divide1)
                    ?: throw NullPointerException("Missing required view with ID: " + viewInflate3.resources.getResourceName(R.id.divide1))
                // The guideline is only checked for presence and is not passed to the binding.
                // This return exits invoke directly with the built binding.
                if (ViewBindings.findChildViewById<Guideline>(viewInflate3, R.id.guideline) != null) {
                    return ConfirmDialogBinding(viewInflate3 as ConstraintLayout, textView, textView2, textView3, divider)
                }
                throw NullPointerException("Missing required view with ID: " + viewInflate3.resources.getResourceName(R.id.guideline))
            }
        }
    }
}
