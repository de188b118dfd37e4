/*
 * Applies values emitted for the pulse measuring screen to its views, and the constructor's case
 * index fixes what type each value must have. Case 0 expects an Int, case 1 a nullable String,
 * case 2 a ScanState, and any other index a Float fraction. In case 2, the scan state either swaps
 * the tip text and image, shows the guide, or navigates to the analysis screen. Progress updates
 * share the fragment's animator field, so each new value replaces the running animation.
 */
package ai.dordevik.anurasdk.output.pulse

import android.animation.ObjectAnimator
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import ai.dordevik.anurasdk.output.scan.ScanState
import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.feature.measure.back.ui.fragment.MeasurePulseFragment
import com.google.android.material.progressindicator.CircularProgressIndicator

class PulseFragmentObserver(
    private val fragment: MeasurePulseFragment,
    private val caseIndex: Int,
):(Any?)->Unit{
    override fun invoke(arg: Any?){
        // 0: icon top margin, 1: label text, 2: scan state, else: measuring progress
        when (caseIndex){
            0 -> {
                // A value that is not an Int, including null, throws here.
                val paddingTop = arg as Int
                ((fragment.binding.avatar as ImageView).layoutParams as ViewGroup.MarginLayoutParams).run {
                    // The params are assigned back to the view so the new margin is applied on the
                    // next layout pass.
                    topMargin = paddingTop
                    (fragment.binding.avatar as ImageView).layoutParams = this
                }
            }
            // A null string leaves the label empty.
            1 -> fragment.binding.name.text = arg as String?
            2 ->{
                when (arg as ScanState?){
                    ScanState.END

                        -> {
                        val navController = fragment.findNavController()
                        // Popping up to and including the measuring fragment removes it from the
                        // back stack, so going back from analysis does not return to measuring.
                        val options = NavOptions.Builder()
                            .setPopUpTo(R.id.measure_pulse_fragment,true)
                            .build()
                        navController.navigate(R.id.health_analyzing_fragment,null,options)
                    }
                    // NONE and PAUSED both fall back to the guide.
                    ScanState.NONE -> fragment.showGuide()
                    ScanState.DETECTING -> {
                        (fragment.binding.detailView as AppCompatTextView).text = fragment.resources.getString(R.string.pulse_measure_detecting_tips)
                        Glide.with(fragment).load(R.drawable.pluse_measure_guide_logo).into(fragment.binding.content as ImageView)
                    }
                    ScanState.RUNNING -> {
                        (fragment.binding.detailView as AppCompatTextView).text = fragment.resources.getString(R.string.pulse_measure_tips)
                        Glide.with(fragment).load(R.drawable.pluse_measure_logo).into(fragment.binding.content as ImageView)
                    }
                    ScanState.PAUSED -> fragment.showGuide()
                    // GENERATING navigates to analysis exactly like END.
                    ScanState.GENERATING -> {
                        val navController = fragment.findNavController()
                        val options = NavOptions.Builder()
                            .setPopUpTo(R.id.measure_pulse_fragment,true)
                            .build()
                        navController.navigate(R.id.health_analyzing_fragment,null,options)
                    }
                    ScanState.FAILED -> {
                        (fragment.binding.detailView as AppCompatTextView).text = fragment.resources.getString(R.string.pulse_measure_failed_tips)
                        Glide.with(fragment).load(R.drawable.pluse_measure_guide_logo).into(fragment.binding.content as ImageView)
                    }
                    // A null state throws, so case 2 must never receive null.
                    null -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // The fraction is scaled to thousandths, truncated and clamped; for example,
                // 0.4237 becomes 423, 1.2 becomes 1000 and -0.1 becomes 0.
                val progress = (((arg) as Float) * 1000).toInt().coerceIn(0, 1000)
                // Cancelling first keeps two animators from writing the progress at the same time.
                fragment.animator?.cancel()
                // The animation starts from the indicator's current value, even mid-animation, so
                // the bar continues instead of jumping.
                val from = (fragment.binding.wrapper as CircularProgressIndicator).progress
                // The animator is stored on the fragment so the next update can cancel it.
                fragment.animator = ObjectAnimator.ofInt(fragment.binding.wrapper as CircularProgressIndicator, "progress", from, progress).apply {
                    duration = 800L
                    interpolator = DecelerateInterpolator()
                    start()
                }
            }
        }
    }

}
