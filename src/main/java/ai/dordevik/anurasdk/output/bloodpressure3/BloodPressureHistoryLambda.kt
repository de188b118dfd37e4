package ai.dordevik.anurasdk.output.bloodpressure3

import ai.dordevik.anurasdk.output.model.BloodPressureItem
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.feature.bloodpressure.history.ui.fragment.BloodPressureHistoryFragment

/**
 * Observer callback of [BloodPressureHistoryFragment]. [kind] 0 applies a new height to the list container;
 * any other value wraps the observed records and hands them to the history adapter.
 */
class BloodPressureHistoryLambda(
    val fragment: BloodPressureHistoryFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val height = p1 as Int
                // binding must be non-null, so this runs only while the fragment's view exists;
                // otherwise it throws.
                val layoutParams = fragment.binding!!.space.layoutParams
                layoutParams.height = height
                // Reassigning layoutParams, rather than only mutating them, makes the container
                // request a layout with the new height.
                fragment.binding!!.space.layoutParams = layoutParams
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val records = p1 as List<BloodPressure>?
                val adapter = fragment.adapter
                // A null record list throws here; an empty list submits an empty item list.
                adapter.setItems(records!!.map { BloodPressureItem(it) })
            }
        }
    }
}
