/*
 * When the unit wheel changes, reloads the value wheel in the new unit and keeps the picked value;
 * index 0 selects the mmol list.
 */
package ai.dordevik.anurasdk.output.bloodocr

import com.contrarywind.view.WheelView
import com.contrarywind.listener.OnItemSelectedListener
import ai.dordevik.anurasdk.output.adapter.TaggedAdapter
import kotlin.jvm.internal.Ref

/** 轮盘选择监听器 */
class WheelSelectionListener(
    private val useMmol: Ref.BooleanRef,
    private val mmolValues: List<Float>,
    private val wheelView: WheelView,
    private val mgValues: List<Int>
) : OnItemSelectedListener {
    override fun d(unitIndex: Int) {
        val target = unitIndex == 0
        // Read before useMmol flips, so the helper takes the current item in the old unit.
        val m = BloodScanFragment.selectedBloodSugarValue(useMmol, mmolValues, wheelView, mgValues)
        useMmol.element = target
        if (target) BloodScanFragment.applyMmolValues(wheelView, mmolValues, m) else {
            wheelView.adapter = TaggedAdapter(10, mgValues.map { it.toInt().toString() })
            // A value outside the mg range is clamped to the range ends. If it is still not in the
            // list, indexOf gives -1 and item 0 is chosen.
            wheelView.currentItem =
                mgValues.indexOf(m.coerceIn(mgValues.first().toInt(), mgValues.last().toInt())).coerceAtLeast(0)
        }
    }
}
