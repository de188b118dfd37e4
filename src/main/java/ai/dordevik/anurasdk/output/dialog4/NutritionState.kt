package ai.dordevik.anurasdk.output.dialog4

import ai.dordevik.anurasdk.output.R8.DietPanelBinding
import ai.dordevik.anurasdk.output.diet.DietDialogCallback
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.ImageListFoodItemBean

/**
 * The food edit dialog of the diet diary (dialog_diet_food_edit, [binding] variant 2): [item] is the
 * food of meal [date] (the meal name); typed grams rescale the food's values as [nutrition] holds
 * them when the dialog opens. [callback] saves, [deleteCallback] deletes through the diet page.
 */
class NutritionState(context: Context) : Dialog(context, R.style.dialog_style) {
    lateinit var binding: DietPanelBinding
    lateinit var item: ImageListFoodItemBean
    var date: String? = null
    var callback: DietDialogCallback? = null
    var deleteCallback: DietDialogCallback? = null
    lateinit var nutrition: Nutrition

    /** The food's grams and values at the time the dialog opened. */
    class Nutrition(val weight: Float, val calories: Float, val carbs: Float, val protein: Float, val fat: Float)

    /** Takes the food's values and shows the dialog full width at the bottom; call after setContentView. */
    fun setup() {
        nutrition = Nutrition(
            item.weight ?: 0f, item.calories ?: 0f, item.carbs ?: 0f, item.protein ?: 0f, item.fat ?: 0f
        )
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }
}
