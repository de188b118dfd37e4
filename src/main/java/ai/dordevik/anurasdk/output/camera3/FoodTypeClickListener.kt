/*
 * Handles clicks on the food record screen of a CameraFoodRecordActivity: action 0 closes the
 * activity, and any other action saves the recorded foods under a meal type. When the launching
 * intent carries a meal-type label in key_from_food_type, that label becomes a FoodType ordinal
 * and a PostAddFoodBean is saved at once through an AddFoodBlock on the view model's scope.
 * Without the label, a FoodTypeTabSelector dialog is built and shown so the user can pick
 * breakfast, lunch, dinner or snack first. Its confirm view gets a DialogClickListener paired with
 * a StatusBarInsetsListener for the activity.
 */
package ai.dordevik.anurasdk.output.camera3

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.viewModelScope
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.PostAddFoodBean
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ai.dordevik.anurasdk.output.food.FoodType
import ai.dordevik.anurasdk.output.dialog4.DialogClickListener
import ai.dordevik.anurasdk.output.dialog4.FoodTypeOptionListener
import ai.dordevik.anurasdk.output.dialog4.FoodTypeTabSelector
import ai.dordevik.anurasdk.output.viewmodel.AddFoodBlock

class FoodTypeClickListener(
    val activity: CameraFoodRecordActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                CameraFoodRecordActivity.DEFAULT_VALUE
                activity.finish()
            }

            else -> {
                CameraFoodRecordActivity.DEFAULT_VALUE
                val from_food_type = activity.intent.getStringExtra("key_from_food_type")
                // With a known meal type the food is saved directly, otherwise the type is asked for
                if (!TextUtils.isEmpty(from_food_type)) {
                    // Labels must match a FoodType's label exactly. A label equal to the third
                    // constant's label gives 2, while an unknown label falls back to ordinal 0,
                    // which saves the food under the first constant instead of failing.
                    val typeValue =
                        FoodType.values().find { it.label == from_food_type }?.ordinal ?: 0
                    val state = activity.viewModel
                    // The meal time is the moment of the click in epoch milliseconds. The image
                    // path comes from the key_food_image extra and is null when that extra is
                    // absent.
                    val bean = PostAddFoodBean(
                        mealTime = System.currentTimeMillis(),
                        imagePath = activity.intent.getStringExtra("key_food_image"),
                        mealType = typeValue,
                        foodList = activity.foodItems
                    )

                    // Saving runs on the IO dispatcher inside the view model's scope, so it is
                    // cancelled when the view model is cleared, not when the activity finishes.
                    state.viewModelScope.launch(
                        Dispatchers.IO,
                        block = AddFoodBlock(bean, state)
                    )
                } else {
                    val foodTypeTabSelector: FoodTypeTabSelector =
                        run {
                            val foodTypeTabSelector =
                                FoodTypeTabSelector(activity)
                            foodTypeTabSelector.mealType = FoodType.BREAKFAST
                            // The layout is inflated without a parent, and each view is stored in
                            // the selector's fields before the listeners are attached, since the
                            // listener setup below reads those fields.
                            val dialogView: View =
                                LayoutInflater.from(foodTypeTabSelector.context)
                                    .inflate(R.layout.dp_dialog_select_food_type, null)
                            foodTypeTabSelector.icon = dialogView.findViewById(R.id.iv_close)
                            // The view with id tv_dialog_sure is stored in titleView, so it is
                            // this view that later receives the confirm listener.
                            foodTypeTabSelector.titleView =
                                dialogView.findViewById(R.id.tv_dialog_sure)
                            foodTypeTabSelector.breakfastTab =
                                dialogView.findViewById(R.id.tv_break_fast)
                            foodTypeTabSelector.lunchTab = dialogView.findViewById(R.id.tv_lunch)
                            foodTypeTabSelector.dinnerTab = dialogView.findViewById(R.id.tv_dinner)
                            foodTypeTabSelector.snackTab = dialogView.findViewById(R.id.tv_snack)
                            foodTypeTabSelector.setContentView(dialogView)

                            foodTypeTabSelector.setupViews()
                            foodTypeTabSelector.updateTabSelection()

                            // Option 0 is bound to the close icon, and options 1 to 4 are bound to
                            // the breakfast, lunch, dinner and snack tabs in that order.
                            foodTypeTabSelector.icon.setOnClickListener(
                                FoodTypeOptionListener(
                                    foodTypeTabSelector,
                                    0
                                )
                            )
                            foodTypeTabSelector.breakfastTab.setOnClickListener(
                                FoodTypeOptionListener(
                                    foodTypeTabSelector,
                                    1
                                )
                            )
                            foodTypeTabSelector.lunchTab.setOnClickListener(
                                FoodTypeOptionListener(
                                    foodTypeTabSelector,
                                    2
                                )
                            )
                            foodTypeTabSelector.dinnerTab.setOnClickListener(
                                FoodTypeOptionListener(
                                    foodTypeTabSelector,
                                    3
                                )
                            )
                            foodTypeTabSelector.snackTab.setOnClickListener(
                                FoodTypeOptionListener(
                                    foodTypeTabSelector,
                                    4
                                )
                            )


                            // The meal type is set to BREAKFAST again after the listeners are
                            // attached, and the tabs are refreshed, so every time this branch runs
                            // the dialog opens with breakfast as the selected type.
                            val defaultType: FoodType = FoodType.BREAKFAST
                            foodTypeTabSelector.mealType = defaultType
                            foodTypeTabSelector.updateTabSelection()

                            foodTypeTabSelector
                        }
                    foodTypeTabSelector.run {
                        val confirmListener =
                            StatusBarInsetsListener(activity)
                        titleView.setOnClickListener(
                            DialogClickListener(
                                this, confirmListener, 2
                            )
                        )
                    }
                    // The dialog is shown only after every tab, the close icon and the confirm
                    // view have their listeners.
                    foodTypeTabSelector.show()
                }
            }
        }
    }
}
