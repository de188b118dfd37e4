package ai.dordevik.anurasdk.output.diet

import com.midator.pulse.feature.diet.camera.model.ExerciseListItemBean
import com.midator.pulse.feature.diet.ui.fragment.DietFragment

/**
 * The exercise dialog's save: with no [original] record the edited one is added to the day shown,
 * else it replaces the original.
 */
class ExerciseSaveCallback(val original: ExerciseListItemBean?, val fragment: DietFragment) : (ExerciseListItemBean?) -> Unit {
    override fun invoke(item: ExerciseListItemBean?) {
        if (item == null) return
        if (original == null) {
            item.day = fragment.currentDate
            fragment.viewModel.addExercise(item)
        } else {
            fragment.viewModel.updateExercise(item)
        }
    }
}
