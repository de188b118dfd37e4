package ai.dordevik.anurasdk.output.bloodoxygen

import ai.dordevik.anurasdk.output.refresh.RefreshHolder
import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenMeasureFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener2 : AnimatorListenerAdapter {

    val type: Int

    val target: Any

    // For type 0 this marks a cancelled animation; the other types pass it on to the refresh layout.
    var flag: Boolean = false

    /**
     * This constructor covers the refresh-layout types, where flag is passed on to the layout.
     */
    constructor(type: Int, target: Any, flag: Boolean) : super() {
        this.type = type
        this.target = target
        this.flag = flag
    }

    /**
     * This constructor is for type 0 only; flag starts false, meaning the run was not cancelled.
     */
    constructor(bloodOxygenMeasureFragment: BloodOxygenMeasureFragment) : super() {
        this.type = 0
        this.target = bloodOxygenMeasureFragment
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so type 0 only records the cancel
     * here.
     */
    override fun onAnimationCancel(animation: Animator?) {
        when (type) {
            0 -> flag = true
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        when (type) {
            0 -> {
                // Only a natural end cancels the measure job and resets the view model.
                if (!flag) {
                    val viewModel = (target as BloodOxygenMeasureFragment).viewModel
                    viewModel.measureJob?.cancel()
                    viewModel.measureJob = null
                    viewModel.reset()
                }
                // Cleared so the same listener works again when the animator restarts.
                flag = false
            }
            1 -> {
                // Zero-duration animations skip the state change, while a null animation still
                // applies it.
                if (animation == null || animation.duration != 0L) {
                    (target as SmartRefreshLayout).setStateDirectLoading(flag)
                }
            }
            else -> {
                if (animation == null || animation.duration != 0L) {
                    val refreshLayout = (target as RefreshHolder).refreshLayout
                    refreshLayout.B0 = false
                    if (flag) {
                        refreshLayout.o(true)
                    }
                    if (refreshLayout.w0 == ai.dordevik.anurasdk.output.Ha.b.LoadFinish) {
                        refreshLayout.m(ai.dordevik.anurasdk.output.Ha.b.None)
                    }
                }
            }
        }
    }
}
