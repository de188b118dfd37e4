/*
 * Serves several text fields, choosing its behaviour by the action number and casting data to the
 * matching type: 0 expects a CameraFoodRecordItemBinding, 1 an AIHealthAssistantFragment, 2 an
 * AddFoodDialog, and any other number a NutritionState. Weight inputs (action 0 and the default
 * case) lose a leading zero as the user types. The default case also rescales the displayed
 * nutrition values to the entered weight. Actions 1 and 2 act only after a change, either
 * forwarding the text to the fragment's view model or toggling the dialog's confirm button.
 */
package ai.dordevik.anurasdk.output.camera3

import ai.dordevik.anurasdk.output.databinding2.CameraFoodRecordItemBinding
import ai.dordevik.anurasdk.output.camera2.withDecimal
import ai.dordevik.anurasdk.output.dialog4.AddFoodDialog
import ai.dordevik.anurasdk.output.dialog4.NutritionState
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment

class MultiTextWatcher(val action: Int, val data: Any) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        when (action) {
            0 -> {
            }

            else -> {
            }
        }
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        when (action) {
            0 -> {
                // Drops a leading zero from the weight input
                if (charSequence.length > 1 && charSequence[0] == '0') {
                    // Calling setText here fires this watcher again, so repeated zeros are removed
                    // one per pass: 007 becomes 07, then 7. Each pass then puts the caret at the
                    // end of the new text.
                    val input = charSequence.subSequence(1, charSequence.length)
                    val weightInputText = (data as CameraFoodRecordItemBinding).inputField
                    weightInputText.setText(input)
                    val editText = weightInputText
                    val text = weightInputText.text
                    editText.setSelection(text.length)
                }
            }

            1, 2 -> {
            }

            else -> {
                val length = charSequence.length
                val state = data as NutritionState
                if (length > 1 && charSequence[0] == '0') {
                    val input = charSequence.subSequence(1, charSequence.length)
                    state.binding.weightInput.setText(input)
                    val editText = state.binding.weightInput
                    val text = editText.text
                    editText.setSelection(text.length)
                }
                // Scales the nutrition values by the entered weight
                val factor: Float
                // The factor is the entered weight divided by the reference weight. With a
                // reference of 100 and an entry of 150, the factor is 1.5 and 200 calories become
                // 300. Empty or unparseable input gives a factor of 0, so all four values are
                // multiplied by zero.
                if (!TextUtils.isEmpty(state.binding.weightInput.text)) {
                    factor = (state.binding.weightInput.text.toString().toFloatOrNull() ?: 0.0f) / state.nutrition.weight
                } else {
                    factor = 0.0f
                }
                state.binding.caloriesText.text =
                    (state.nutrition.calories.toFloat() * factor).withDecimal
                state.binding.carbsText.text =
                    (state.nutrition.carbs.toFloat() * factor).withDecimal
                state.binding.proteinText.text =
                    (state.nutrition.protein.toFloat() * factor).withDecimal
                state.binding.fatText.text =
                    (state.nutrition.fat.toFloat() * factor).withDecimal.toString()
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (action) {
            0 -> {
            }

            1 -> {
                (data as AIHealthAssistantFragment).viewModel.updateInput(editable.toString())
            }
            2 -> {
                val sureButton = (data as AddFoodDialog).sureButton
                // This matches the starting state set when the dialog is built, so the confirm
                // button is enabled only while the field holds text.
                sureButton.isEnabled = !TextUtils.isEmpty(editable)
            }
        }
    }
}
