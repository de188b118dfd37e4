/*
 * Supplies the blood pressure detail activity's default ViewModel provider factory on demand, as
 * an untyped no-argument function.
 */
package ai.dordevik.anurasdk.output.measurereport

import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureDetailActivity

class BloodPressureDetailFactory(
    private val activity: BloodPressureDetailActivity
) : () -> Any? {
    override fun invoke(): Any? = activity.defaultViewModelProviderFactory
}
