package ai.dordevik.anurasdk.output.diet

import com.midator.pulse.feature.diet.camera.model.ExerciseListItemBean
import com.midator.pulse.feature.diet.ui.fragment.DietFragment

/**
 * The diet dialogs' way back to [fragment]: the food dialog reaches its view model through it, and
 * the exercise dialog's delete button invokes it with the record shown.
 */
class DietDialogCallback(val fragment: DietFragment) : (ExerciseListItemBean?) -> Unit {
    override fun invoke(item: ExerciseListItemBean?) {
        if (item != null) {
            fragment.viewModel.deleteExercise(item)
        }
    }
}
