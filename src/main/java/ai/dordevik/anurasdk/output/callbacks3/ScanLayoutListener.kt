package ai.dordevik.anurasdk.output.callbacks3

import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

// Layout listeners of the measure fragment; kind selects which one this instance runs.
class ScanLayoutListener(val fragment: FrontCameraMeasureFragment2, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            // Keep the progress ring square and centred inside the camera container.
            0 -> {
                // The smaller container side sets the ring size: 1080 x 1400 gives 1080.
                val diameter = minOf(fragment.binding!!.cameraContainer.width,
                        fragment.binding!!.cameraContainer.height)
                // Skipped before the container has been measured (a side of 0).
                if (diameter > 0) {
                    // Existing FrameLayout params are reused; any other kind is replaced with
                    // centred square params.
                    val lp = fragment.binding!!.progressRing.layoutParams as?
                            FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(
                            diameter, diameter, Gravity.CENTER)
                    lp.width = diameter
                    lp.height = diameter
                    lp.gravity = Gravity.CENTER
                    // Assigning the params back makes the ring lay out again with the new size.
                    fragment.binding!!.progressRing.layoutParams = lp
                }
            }
            // Hand the preview's output transform to the analyzer.
            1 -> {
                val vm = fragment.viewModel()
                val outputTransform = fragment.binding!!.previewView.outputTransform
                if (vm.analyzer != null) {
                    vm.requireAnalyzer().outputTransform = outputTransform
                }
            }
            // Refresh the overlay and pass a copy of the tracker's oval rect to the analyzer.
            else -> {
                fragment.refreshOverlay()
                val vm = fragment.viewModel()
                val ovalRect = fragment.binding!!.trackerView.ovalRectInView
                if (vm.analyzer != null) {
                    val analyzer = vm.requireAnalyzer()
                    // A copy is passed so the analyzer does not share the view's mutable rect. A
                    // null rect clears the analyzer's oval.
                    analyzer.ovalRect = if (ovalRect != null) RectF(ovalRect) else null
                }
            }
        }
    }
}
