/*
 * Saves edits from the nutrition edit dialog when the keyboard's Done action fires. It copies the
 * weight and nutrient texts into the dialog's item, asks the callback fragment's view model to
 * update the food on the IO dispatcher, and closes the dialog.
 */
package ai.dordevik.anurasdk.output.dialog4

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.midator.pulse.feature.diet.camera.model.PostUpdateFoodBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FoodEditActionListener(
    private val dialog: NutritionState
) : TextView.OnEditorActionListener {


    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Done is consumed even when the weight is empty, and the dialog then stays open. Other
        // actions return false so that default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!TextUtils.isEmpty(dialog.binding.weightInput.text)) {
                val item = dialog.item
                // toFloat throws NumberFormatException for text that is not a number, and that
                // includes an empty nutrient field.
                item.weight = dialog.binding.weightInput.text.toString().toFloat()
                item.fat = dialog.binding.fatText.text.toString().toFloat()
                item.carbs = dialog.binding.carbsText.text.toString().toFloat()
                item.protein = dialog.binding.proteinText.text.toString().toFloat()
                item.calories = dialog.binding.caloriesText.text.toString().toFloat()
                // With no callback the item is still changed locally and the dialog closed, but no
                // update is sent.
                dialog.callback?.let { data ->
                    val deleteBean = data.fragment.findFoodForDelete(item, dialog.date)
                    val viewModel = data.fragment.viewModel
                    val upBean = PostUpdateFoodBean(
                        deleteBean.id,
                        item.id,
                        item.weight,
                        item.calories,
                        item.protein,
                        item.fat,
                        item.carbs
                    )
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.updateFood(upBean)
                    }
                }
                dialog.dismiss()
            }
            return true
        }
        return false
    }
}
