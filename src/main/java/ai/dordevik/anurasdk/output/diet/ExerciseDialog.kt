package ai.dordevik.anurasdk.output.diet

import ai.dordevik.anurasdk.output.layout.MeasureBinding
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.ExerciseListItemBean

/**
 * The add/edit exercise record dialog (dialog_diet_exercise). [binding] is the layout's
 * MeasureBinding (user = kcal, content = name, wrapper = minutes, avatar = close, detailView = icon
 * list, name = delete, description = save); [item] is the record being edited.
 */
class ExerciseDialog(context: Context) : Dialog(context, R.style.dialog_style) {
    lateinit var binding: MeasureBinding
    var item: ExerciseListItemBean? = null

    /** Shows the dialog full width at the bottom; call after setContentView. */
    fun setup() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }

    /** A record can be saved once it has a name, minutes and kcal. */
    fun canSave(): Boolean {
        val record = item ?: return false
        return !record.name.isNullOrBlank() && record.duration != null && record.calories != null
    }
}
