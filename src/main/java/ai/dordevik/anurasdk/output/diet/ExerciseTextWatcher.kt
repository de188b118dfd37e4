package ai.dordevik.anurasdk.output.diet

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Copies a field of the exercise dialog into its record: kind 0 the minutes, 1 the kcal, any other
 * the name; then enables save when the record is complete.
 */
class ExerciseTextWatcher(val dialog: ExerciseDialog, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val item = dialog.item ?: return
        val text = s?.toString().orEmpty()
        when (kind) {
            0 -> item.duration = text.toIntOrNull()
            1 -> item.calories = text.toIntOrNull()
            else -> item.name = text
        }
        (dialog.binding.description as TextView).isEnabled = dialog.canSave()
    }
}
