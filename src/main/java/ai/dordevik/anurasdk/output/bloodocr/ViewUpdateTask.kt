/*
 * Runnable that pushes a float into one of two fragments, with target choosing the host type.
 * Target 0 sets a RoundOutlineProvider built from the value on previewFrame. Any other target
 * calls setStars on the front camera measure view.
 */
package ai.dordevik.anurasdk.output.bloodocr

import ai.dordevik.anurasdk.output.frontmeasure.RealFrontCameraMeasureFragment
import ai.dordevik.anurasdk.output.listeners2.RoundOutlineProvider
import androidx.fragment.app.Fragment

class ViewUpdateTask(
    val host: Fragment,
    val starCount: Float,
    val target: Int
) : Runnable {
    
    override fun run() {
        when (target) {
            0 -> {
                // This cast, like the one for other targets, throws ClassCastException when target
                // does not match the host's actual class.
                val fb = host as BloodScanFragment
                fb.binding!!.previewFrame.outlineProvider = RoundOutlineProvider(starCount, 1)
            }
            else -> {
                val fb = host as RealFrontCameraMeasureFragment
                fb.measurementView.setStars(starCount)
            }
        }
    }
}
