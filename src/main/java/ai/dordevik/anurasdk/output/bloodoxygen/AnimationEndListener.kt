/*
 * Runs when an analyzing animation ends and moves the flow on. Kind 0 opens the blood oxygen
 * report for the ViewModel's measured value, stamped with the current time, then finishes the
 * activity. Any other kind runs the profile check, or sets pendingProfileCheck when the fragment
 * is not resumed so the check can run later.
 */
package ai.dordevik.anurasdk.output.bloodoxygen

import ai.dordevik.anurasdk.output.common.ReportLauncher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import androidx.fragment.app.Fragment

import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenAnalyzingFragment
import com.midator.pulse.feature.measure.back.ui.fragment.HealthAnalyzingFragment

class AnimationEndListener(
    val fragment: Fragment,
    val kind: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) = when (kind) {
        0 -> {
            val f = fragment as BloodOxygenAnalyzingFragment
            // Does nothing if the fragment is detached or its view binding is gone, because
            // requireContext would throw.
            if (f.isAdded && f.binding != null) {
                val b = f.viewModel.measuredValue
                if (b != null) {
                    ReportLauncher.startBloodOxygenReport(f.requireContext(), b, System.currentTimeMillis())
                    f.requireActivity().finish()
                }
            }
            Unit
        }
        else -> {
            val f = fragment as HealthAnalyzingFragment
            if (f.isAdded && f.binding != null) {
                if (!f.isResumed) f.pendingProfileCheck = true else f.checkUserProfile()
            }
            Unit
        }
    }
}
