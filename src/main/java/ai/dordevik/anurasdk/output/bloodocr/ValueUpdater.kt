/*
 * Writes the picked pair into the shared refs and shows the float with one decimal; for example, 6
 * shows as 6.0.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.widget.TextView
import kotlin.jvm.internal.Ref

/** 数值调节器 */
class ValueUpdater(
    private val selectedIndex: Ref.IntRef,
    private val selectedValue: Ref.FloatRef,
    private val valueText: TextView
) : (Int, Float) -> Unit {
    override fun invoke(unit: Int, index: Float) {
        selectedIndex.element = unit
        selectedValue.element = index
        valueText.text = String.format("%.1f", index)
    }
}
