/*
 * Shows an analyzing screen whose progress bar animates from 0 to 1000 over three seconds, with an
 * AnimationEndListener attached to the animator. checkUserProfile marks the scan as ended in the
 * shared activity view model. It then either navigates to the health report, when gender, age,
 * height and weight are stored, or opens a profile bottom sheet. pendingProfileCheck defers that
 * check: onResume runs it once and clears the flag. The binding and the animator exist only
 * between onCreateView and onDestroyView.
 */
package com.midator.pulse.feature.measure.back.ui.fragment

import ai.dordevik.anurasdk.output.bloodoxygen.AnimationEndListener
import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenFunction
import ai.dordevik.anurasdk.output.collectors.PulseCameraViewModel
import ai.dordevik.anurasdk.output.layout.HealthAnalyzingBinding
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import ai.dordevik.anurasdk.output.profile.UserProfileBottomSheet
import ai.dordevik.anurasdk.output.scan.ScanState
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.midator.pulse.R

class HealthAnalyzingFragment : Fragment() {
    /**
     * Null outside the view lifecycle; onViewCreated dereferences it with !!.
     */
    var binding: HealthAnalyzingBinding? = null
    
    private val viewModel: PulseCameraViewModel by activityViewModels()
    private var animator: ObjectAnimator? = null

    var pendingProfileCheck = false

    fun checkUserProfile() {
        // postValue hands the value to the main thread later, so observers see END after this
        // method returns.
        viewModel.scanState.postValue(ScanState.END)

        // Go straight to the report once the profile is complete, otherwise ask for it first
        if (ReviewRewardPrefs.getPreferences().getInt("user_gender", 0) != 0 &&
            ReviewRewardPrefs.getPreferences().getInt("user_age", 0) > 0 &&
            ReviewRewardPrefs.getPreferences().getInt("user_height", 0) > 0 &&
            ReviewRewardPrefs.getPreferences().getInt("user_weight", 0) > 0) {
            // The profile counts as complete when gender is any non-zero value and age, height and
            // weight are all positive; a missing key reads as 0. Popping up to this fragment
            // inclusively removes it from the back stack, so pressing Back on the report does not
            // return here.
            findNavController().navigate(R.id.health_report_fragment, null, NavOptions.Builder().setPopUpTo(
                R.id.health_analyzing_fragment, inclusive = true).build())
            return
        }

        // Shown through the child fragment manager, so the sheet belongs to this fragment.
        UserProfileBottomSheet().apply {
            listener = BloodOxygenFunction(28, this@HealthAnalyzingFragment)
            show(this@HealthAnalyzingFragment.childFragmentManager, "UserProfileBottomSheet")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_health_analyzing, container, false)
        // Every required child view must be present before the binding is created
        var id = R.id.analyzing_progress
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
        if (progressBar != null) {
            id = R.id.analyzing_subtitle
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = R.id.analyzing_title
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                    id = R.id.analyzing_warning
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                        id = R.id.lottie_analyzing
                        if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
                            val root = view as ConstraintLayout
                            binding = HealthAnalyzingBinding(root, progressBar, 1)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        // The animator is cancelled before the references are dropped, so it stops driving a
        // progress bar that is being destroyed.
        animator?.cancel()
        animator = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before the call, so each time it is set yields exactly one check.
        if (pendingProfileCheck) {
            pendingProfileCheck = false
            checkUserProfile()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Relies on onCreateView having set binding. The interpolator makes the animation start
        // and end slowly, and the animator is stored so onDestroyView can cancel it.
        animator = ObjectAnimator.ofInt(binding!!.progressBar, "progress", 0, 1000).apply {
            duration = 3000
            interpolator = AccelerateDecelerateInterpolator()
            
            addListener(AnimationEndListener(this@HealthAnalyzingFragment, 1))
            start()
        }
    }
}
