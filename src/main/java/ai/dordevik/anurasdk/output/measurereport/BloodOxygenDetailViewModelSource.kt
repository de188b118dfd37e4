/*
 * Supplies an untyped ViewModel part on demand: kind 0 returns the activity's ViewModel store, and
 * kind 1 or any other value returns its default creation extras.
 */
package ai.dordevik.anurasdk.output.measurereport

import com.midator.pulse.feature.measure.capture.ui.activity.BloodOxygenDetailActivity

class BloodOxygenDetailViewModelSource(
    private val activity: BloodOxygenDetailActivity,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.viewModelStore
        1 -> activity.defaultViewModelCreationExtras
        else -> activity.defaultViewModelCreationExtras
    }
}
