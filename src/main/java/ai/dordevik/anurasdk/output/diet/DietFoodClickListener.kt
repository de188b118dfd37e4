/*
 * Opens the diet fragment's food edit dialog for one food item when the view is clicked. It passes
 * the item, the image URL held in a shared Ref and a meal type chosen by kind: 0 gives breakfast
 * and every other value gives dinner.
 */
package ai.dordevik.anurasdk.output.diet

import ai.dordevik.anurasdk.output.food.FoodType

import android.view.View

import com.midator.pulse.feature.diet.camera.model.ImageListFoodItemBean
import com.midator.pulse.feature.diet.camera.model.PostDeleteFoodBean
import com.midator.pulse.feature.diet.ui.fragment.DietFragment

import kotlin.jvm.internal.Ref

class DietFoodClickListener(
    val fragment: DietFragment,
    val food: ImageListFoodItemBean,
    val foodRef: Ref.ObjectRef<PostDeleteFoodBean>,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                // foodRef.element is read at click time, so the dialog gets the URL that the Ref
                // holds when tapped, not when the listener was built.
                fragment.showFoodEditDialog(
                    food,
                    foodRef.element.imageUrl,
                    FoodType.BREAKFAST.value()
                )
            }

            else -> {
                fragment.showFoodEditDialog(
                    food,
                    foodRef.element.imageUrl,
                    FoodType.DINNER.value()
                )
            }
        }
    }

}
