/*
 * Observer callback for the history screen. Kind 0 sets a spacer's height from an Int, and any
 * other kind turns a list of readings into adapter rows in the same order.
 */
package ai.dordevik.anurasdk.output.bloodocr

import ai.dordevik.anurasdk.output.model.BloodPressureItem
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodPressureHistoryFragment

class BloodPressureHistoryObserver(
    private val fragment: BloodPressureHistoryFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // binding!! throws if the binding is null when a value arrives.
                fragment.binding!!.space.apply {
                    layoutParams = layoutParams.apply {
                        height = param as Int
                    }
                }
            }

            else -> {
                fragment.historyAdapter.value.setItems(
                    (param as List<BloodPressure>).map { BloodPressureItem(it) })
            }
        }
    }


}
