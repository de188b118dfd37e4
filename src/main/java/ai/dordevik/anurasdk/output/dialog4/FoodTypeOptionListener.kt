package ai.dordevik.anurasdk.output.dialog4

import ai.dordevik.anurasdk.output.food.FoodType
import android.view.View

/**
 * The meal picker's views (dp_dialog_select_food_type): [option] 0 closes it, 1 to 4 choose
 * breakfast, lunch, dinner or snack and repaint the tabs.
 */
internal class FoodTypeOptionListener(
    private val selector: FoodTypeTabSelector,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (option == 0) {
            selector.dismiss()
            return
        }
        selector.mealType = FoodType.values()[option - 1]
        selector.updateTabSelection()
    }
}
