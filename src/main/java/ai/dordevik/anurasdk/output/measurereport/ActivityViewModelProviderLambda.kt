/*
 * Returns either the activity's view model store or its default creation extras, depending on a
 * fixed kind value.
 */
package ai.dordevik.anurasdk.output.measurereport

import com.midator.pulse.feature.measure.capture.ui.activity.HeartRateDetailActivity

class ActivityViewModelProviderLambda(
    val activity: HeartRateDetailActivity,
    val kind: kotlin.Int
) : () -> Any {
    override fun invoke(): Any {
        // A kind of 0 gives the store; every other value, negative ones included, gives the
        // creation extras.
        return when (kind) {
            0 -> activity.getViewModelStore()
            else -> activity.getDefaultViewModelCreationExtras()
        }
    }
}
