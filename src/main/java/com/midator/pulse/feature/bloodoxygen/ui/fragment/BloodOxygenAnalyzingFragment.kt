/*
 * Shows a brief analyzing screen. onCreateView checks the required child views and binds only the
 * progress bar, and onViewCreated logs a page-show event and animates that bar for three seconds.
 * An AnimationEndListener bound to this fragment is attached before the animation starts. The
 * animator is kept in a field so that onDestroyView can cancel it before the binding is dropped.
 */
package com.midator.pulse.feature.bloodoxygen.ui.fragment

import ai.dordevik.anurasdk.output.measurement2.CameraController2 as c
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.layout.LoadingBinding as k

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
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.midator.pulse.R

class BloodOxygenAnalyzingFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so other fragments of the same activity get the same
     * instance.
     */
    val viewModel by activityViewModels<c>()

    var binding: k? = null
    var progressAnimator: ObjectAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_blood_oxygen_analyzing, container, false)
        // id tracks the view being looked up, so the exception names the first missing one; only
        // the progress bar is kept, and the other four views need only exist.
        var id = R.id.analyzing_progress
        val analyzingProgress = ViewBindings.findChildViewById<ProgressBar>(view, id)
        if (analyzingProgress != null) {
            id = R.id.analyzing_subtitle
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = R.id.analyzing_title
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                    id = R.id.analyzing_warning
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                        id = R.id.lottie_analyzing
                        if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
                            val root = view as ConstraintLayout
                            binding = k(root, analyzingProgress, 0)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        // Cancelling first stops the animator before the view it drives is released.
        progressAnimator?.cancel()
        progressAnimator = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.logEvent("event_bo_measure_wait_page_show", null)

        binding!!.let { binding ->
            progressAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 1000).apply {
                duration = 3000
                interpolator = AccelerateDecelerateInterpolator()

                addListener(ai.dordevik.anurasdk.output.bloodoxygen.AnimationEndListener(this@BloodOxygenAnalyzingFragment, 0))
                start()
            }
        }
    }
}
