package ai.dordevik.anurasdk.output.diet

import ai.dordevik.anurasdk.output.model.ExerciseIcon
import android.widget.TextView

/** The icon picked in the exercise dialog becomes its record's icon. */
class ExerciseIconPicked(val dialog: ExerciseDialog) : (ExerciseIcon) -> Unit {
    override fun invoke(icon: ExerciseIcon) {
        dialog.item?.iconId = icon.iconId()
        (dialog.binding.description as TextView).isEnabled = dialog.canSave()
    }
}
