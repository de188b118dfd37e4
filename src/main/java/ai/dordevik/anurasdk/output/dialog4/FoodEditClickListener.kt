package ai.dordevik.anurasdk.output.dialog4

import android.view.View

/**
 * The food edit dialog's close (kind 0) and delete (other kinds) buttons. Delete finds the photo
 * entry that holds the food and asks the diet page's view model to remove it; a food not found
 * (empty bean) sends nothing.
 */
class FoodEditClickListener(val dialog: NutritionState, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind != 0) {
            dialog.deleteCallback?.let { data ->
                val bean = data.fragment.findFoodForDelete(dialog.item, dialog.date)
                if (bean.id != null) {
                    data.fragment.viewModel.deleteFood(bean)
                }
            }
        }
        dialog.dismiss()
    }
}
