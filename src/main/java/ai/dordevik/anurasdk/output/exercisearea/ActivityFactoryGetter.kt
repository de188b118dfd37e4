/*
 * A zero-argument function that reads the activity's default ViewModel provider factory each time
 * it is invoked, not once when it is built.
 */
package ai.dordevik.anurasdk.output.exercisearea

import com.midator.pulse.exercise.area.activity.ExerciseAreaDetailActivity

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityFactoryGetter(@JvmField val activity: ExerciseAreaDetailActivity) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
