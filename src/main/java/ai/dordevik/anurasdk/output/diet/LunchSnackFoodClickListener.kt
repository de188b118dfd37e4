package ai.dordevik.anurasdk.output.diet

import ai.dordevik.anurasdk.output.food.FoodType
import android.view.View
import com.midator.pulse.feature.diet.camera.model.ImageListFoodItemBean
import com.midator.pulse.feature.diet.camera.model.PostDeleteFoodBean
import com.midator.pulse.feature.diet.ui.fragment.DietFragment

/**
 * A lunch (kind 0) or snack (any other kind) food row: opens the food edit dialog with the photo of
 * the entry that holds the food. DietFoodClickListener does the same for breakfast and dinner.
 */
class LunchSnackFoodClickListener(
    val fragment: DietFragment,
    val food: ImageListFoodItemBean,
    val deleteBean: PostDeleteFoodBean,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val meal = if (kind == 0) FoodType.LUNCH else FoodType.SNACK
        fragment.showFoodEditDialog(food, deleteBean.imageUrl, meal.value())
    }
}
