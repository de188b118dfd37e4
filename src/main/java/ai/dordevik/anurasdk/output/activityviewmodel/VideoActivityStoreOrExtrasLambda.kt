package ai.dordevik.anurasdk.output.activityviewmodel

import com.midator.pulse.exercise.train.activity.TrainVideoActivity

class VideoActivityStoreOrExtrasLambda(val activity: TrainVideoActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // 0 yields the view model store, any other kind the creation extras
        return when (kind) {
            // Any kind besides 0, including negatives, falls through to the creation extras.
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
