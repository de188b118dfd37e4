package ai.dordevik.anurasdk.output.bloodpressure

import com.midator.pulse.feature.bloodpressure.detail.ui.activity.BloodPressureDetailActivity

// 0 yields the view model store, anything else the default creation extras
class ViewModelProviderLambda(private val activity: BloodPressureDetailActivity, private val storeType: Int) : () -> Any {
    /**
     * Any non-zero storeType, including negatives, gives creation extras; callers must cast the
     * Any result themselves.
     */
    override fun invoke(): Any = when (this.storeType) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
