/*
 * Restyles four meal tabs so that only the tab for mealType looks selected. The caller must assign
 * mealType and the four tab views before calling updateTabSelection, because reading an unset
 * lateinit property throws. Each text color is resolved through AppContextHolder.context, which
 * must already be set, or an IllegalStateException saying "call init first" is thrown.
 */
package ai.dordevik.anurasdk.output.dialog4

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dialog.LoadingDialog
import ai.dordevik.anurasdk.output.food.FoodType
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.midator.pulse.R

internal class FoodTypeTabSelector(context: Context) : LoadingDialog(context) {

    /**
     * Decides which tab is highlighted. It is read only when updateTabSelection runs, so changing
     * it has no visible effect until that method is called again.
     */
    lateinit var mealType: FoodType
    lateinit var icon: ImageView
    lateinit var titleView: TextView
    /**
     * These are the four tabs restyled by updateTabSelection, each getting either the selected or
     * the unselected background and text color.
     */
    lateinit var breakfastTab: TextView
    lateinit var lunchTab: TextView
    lateinit var dinnerTab: TextView
    lateinit var snackTab: TextView

    /**
     * Each branch sets all four backgrounds before any text color, so if the context lookup
     * throws, the backgrounds are already updated while the colors are not. A FoodType other than
     * these four falls to the empty else and leaves every tab as it was.
     */
    fun updateTabSelection() {
        when (mealType) {
            // For BREAKFAST, breakfastTab gets shape_dialog_food_selected_bg and primary_red text.
            // The lunch, dinner and snack tabs get the unselected background and
            // dialog_food_type_unselected_color.
            FoodType.BREAKFAST -> {
                breakfastTab.setBackgroundResource(R.drawable.shape_dialog_food_selected_bg)
                lunchTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                dinnerTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                snackTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                // The context is fetched anew for every color. If it is null, the first call
                // throws and the rest of the branch is skipped.
                breakfastTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.primary_red))
                lunchTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
                dinnerTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
                snackTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
            }

            // The same pattern applies with lunchTab selected. Switching from BREAKFAST to LUNCH,
            // for example, turns breakfastTab back to the unselected look.
            FoodType.LUNCH -> {
                breakfastTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                lunchTab.setBackgroundResource(R.drawable.shape_dialog_food_selected_bg)
                dinnerTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                snackTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                breakfastTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
                lunchTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.primary_red))
                dinnerTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
                snackTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
            }

            // DINNER highlights dinnerTab and resets the other three.
            FoodType.DINNER -> {
                breakfastTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                lunchTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                dinnerTab.setBackgroundResource(R.drawable.shape_dialog_food_selected_bg)
                snackTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                breakfastTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
                lunchTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
                dinnerTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.primary_red))
                snackTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
            }

            // SNACK highlights snackTab and resets the other three.
            FoodType.SNACK -> {
                breakfastTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                lunchTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                dinnerTab.setBackgroundResource(R.drawable.shape_dialog_food_un_selected_bg)
                snackTab.setBackgroundResource(R.drawable.shape_dialog_food_selected_bg)
                breakfastTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
                lunchTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
                dinnerTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.dialog_food_type_unselected_color))
                snackTab.setTextColor((AppContextHolder.context ?: throw IllegalStateException("call init first")).getColor(R.color.primary_red))
            }

            else -> {
            }
        }
    }
}
