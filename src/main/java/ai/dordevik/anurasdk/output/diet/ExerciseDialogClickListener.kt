package ai.dordevik.anurasdk.output.diet

import android.view.View
import com.midator.pulse.feature.diet.camera.model.ExerciseListItemBean

/** The exercise dialog's save (kind 0) or delete (other kinds) button: hands its record to [callback] and closes. */
class ExerciseDialogClickListener(
    val dialog: ExerciseDialog,
    val callback: (ExerciseListItemBean?) -> Unit,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0 && !dialog.canSave()) return
        callback(dialog.item)
        dialog.dismiss()
    }
}
