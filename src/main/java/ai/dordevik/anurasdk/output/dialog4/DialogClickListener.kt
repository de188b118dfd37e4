package ai.dordevik.anurasdk.output.dialog4

import ai.dordevik.anurasdk.output.camera3.StatusBarInsetsListener
import ai.dordevik.anurasdk.output.viewmodel.AddFoodBlock
import android.view.View
import androidx.lifecycle.viewModelScope
import com.midator.pulse.feature.diet.camera.model.PostAddFoodBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The meal picker's confirm button ([kind] 2): closes the picker and saves the nutrition screen's
 * foods (reached through [callback]'s activity) as the chosen meal.
 */
internal class DialogClickListener(
    private val selector: FoodTypeTabSelector,
    private val callback: StatusBarInsetsListener,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        selector.dismiss()
        val activity = callback.activity
        val bean = PostAddFoodBean(
            mealTime = System.currentTimeMillis(),
            imagePath = activity.intent.getStringExtra("key_food_image"),
            mealType = selector.mealType.ordinal,
            foodList = activity.foodItems
        )
        activity.viewModel.viewModelScope.launch(Dispatchers.IO, block = AddFoodBlock(bean, activity.viewModel))
    }
}
