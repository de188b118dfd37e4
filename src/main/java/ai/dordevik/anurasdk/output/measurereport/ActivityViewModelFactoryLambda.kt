/*
 * Supplies the heart rate detail activity's default view model factory on demand, as a no-argument
 * function.
 */
package ai.dordevik.anurasdk.output.measurereport

import com.midator.pulse.feature.measure.capture.ui.activity.HeartRateDetailActivity

class ActivityViewModelFactoryLambda(val activity: HeartRateDetailActivity) : () -> Any {
    override fun invoke(): Any {
        return activity.getDefaultViewModelProviderFactory()
    }
}
