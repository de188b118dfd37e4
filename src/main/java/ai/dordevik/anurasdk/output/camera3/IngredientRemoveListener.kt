/*
 * Removes an ingredient row from CameraFoodActivity when its close icon is clicked. First the
 * ingredient at the row's child index in llFoodIngredients is removed from foodAdapter, then the
 * row view is removed, and finally FoodLayoutUtils.adjustLayout is run on the container. Both
 * kinds run the same steps.
 */
package ai.dordevik.anurasdk.output.camera3

import ai.dordevik.anurasdk.output.binding.DataHub as ItemBinding
import ai.dordevik.anurasdk.output.camera2.FoodLayoutUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity

class IngredientRemoveListener(
    private val activity: CameraFoodActivity,
    private val item: ItemBinding,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = activity.foodAdapter
                val container: ViewGroup = activity.binding!!.llFoodIngredients as LinearLayout
                // The index has to be read before removeView, because afterwards indexOfChild
                // returns -1 for the detached row.
                adapter.removeIngredient(container.indexOfChild(item.primary as FrameLayout))
                (activity.binding!!.llFoodIngredients as LinearLayout).removeView(item.primary as FrameLayout)
                // adjustLayout runs after the removal, so it sees the container without this row.
                FoodLayoutUtils.adjustLayout(activity.binding!!.llFoodIngredients as LinearLayout)
            }
            else -> {
                val adapter = activity.foodAdapter
                val container: ViewGroup = activity.binding!!.llFoodIngredients as LinearLayout
                // Same order as kind 0: the index is read before the view is removed.
                adapter.removeIngredient(container.indexOfChild(item.primary as FrameLayout))
                (activity.binding!!.llFoodIngredients as LinearLayout).removeView(item.primary as FrameLayout)
                FoodLayoutUtils.adjustLayout(activity.binding!!.llFoodIngredients as LinearLayout)
            }
        }
    }
}
