/*
 * Reacts to the end of the blood oxygen progress animation. Only when the animation finishes
 * without a cancel does it cancel and drop the view model's measurement job and reset the view
 * model. Android calls onAnimationEnd after onAnimationCancel, so the cancel flag keeps that reset
 * from running.
 */
package ai.dordevik.anurasdk.output.bloodoxygen

import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenMeasureFragment
import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener2 : AnimatorListenerAdapter {

    val type: Int

    val target: Any

    // For type 0 this marks a cancelled animation.
    var flag: Boolean = false

    constructor(bloodOxygenMeasureFragment: BloodOxygenMeasureFragment) : super() {
        this.type = 0
        this.target = bloodOxygenMeasureFragment
    }

    override fun onAnimationCancel(animation: Animator?) {
        when (type) {
            0 -> flag = true
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        when (type) {
            0 -> {
                if (!flag) {
                    val viewModel = (target as BloodOxygenMeasureFragment).viewModel
                    viewModel.measureJob?.cancel()
                    viewModel.measureJob = null
                    viewModel.reset()
                }
                // Clearing the flag after every end lets a restarted animation reset again once it
                // runs to completion.
                flag = false
            }
        }
    }
}
