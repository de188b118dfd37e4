/*
 * Supplies the history activity's default ViewModel provider factory on demand, as a no-argument
 * function with an untyped result.
 */
package ai.dordevik.anurasdk.output.measurereport

import com.midator.pulse.feature.measure.capture.ui.activity.BloodOxygenHistoryActivity

class BloodOxygenHistoryFactory(
    private val activity: BloodOxygenHistoryActivity
) : () -> Any? {
    override fun invoke(): Any? = activity.defaultViewModelProviderFactory
}
