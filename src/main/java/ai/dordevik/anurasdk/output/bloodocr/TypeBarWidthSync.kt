/*
 * Runs once before drawing: sizes the type selection bar to the measured text width of the blood
 * pressure label, then places the bar on the current type without animation.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

/** 测量类型选择栏宽度同步类 */
class TypeBarWidthSync(private val rootLayout: ConstraintLayout, private val fragment: BloodScanFragment) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removed first, so this runs only on the first pre-draw.
        rootLayout.viewTreeObserver.removeOnPreDrawListener(this)
        val binding = fragment.binding!!
        val width = binding.typeBloodPressure.paint.measureText(binding.typeBloodPressure.text.toString()).toInt()
        val params = binding.measureTypeSelectionBar.layoutParams.apply { this.width = width }
        binding.measureTypeSelectionBar.layoutParams = params
        fragment.moveTypeSelectionBar(fragment.measureType, animated = false)
        return true
    }
}
