/*
 * A zero-argument function that returns the activity's ViewModelStore when kind is 0 and its
 * default creation extras for any other kind, reading the value fresh on each call.
 */
package ai.dordevik.anurasdk.output.exercisearea

import com.midator.pulse.exercise.area.activity.ExerciseAreaDetailActivity

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStoreGetter(@JvmField val activity: ExerciseAreaDetailActivity, @JvmField val kind: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return if (kind == 0) activity.viewModelStore else activity.defaultViewModelCreationExtras
    }
}
