/*
 * Supplies the blood sugar detail activity's default ViewModel provider factory on demand, as an
 * untyped no-argument function.
 */
package ai.dordevik.anurasdk.output.measurereport

import com.midator.pulse.feature.measure.capture.ui.activity.BloodSugarDetailActivity

class BloodSugarDetailFactory(
    private val activity: BloodSugarDetailActivity
) : () -> Any? {
    override fun invoke(): Any? = activity.defaultViewModelProviderFactory
}
