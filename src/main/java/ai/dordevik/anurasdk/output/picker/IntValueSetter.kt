/*
 * Callback that writes a picked integer into a shared Ref.IntRef and shows it as decimal text in a
 * label. Every mode branch does the same, so the ref and the visible text stay in step.
 */
package ai.dordevik.anurasdk.output.picker

import android.widget.TextView
import kotlin.jvm.internal.Ref

class IntValueSetter(
    val ref: Ref.IntRef,
    val label: TextView,
    val mode: Int,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        when (mode) {
            0 -> {
                ref.element = value
                label.text = value.toString()
            }
            1 -> {
                ref.element = value
                label.text = value.toString()
            }
            else -> {
                ref.element = value
                label.text = value.toString()
            }
        }
    }
}
