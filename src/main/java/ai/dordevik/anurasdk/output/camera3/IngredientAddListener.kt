/*
 * Handles focus on the trailing add-ingredient row built by CameraFoodHandler. Gaining focus only
 * switches the row to its edit look. Losing focus with text creates a new ingredient row just
 * before the add row, appends the text to the selected food in foodAdapter, and wires that row
 * with kind-1 remove and focus listeners. Whether or not text was entered, the add row then
 * returns to its idle look with an empty input.
 */
package ai.dordevik.anurasdk.output.camera3

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import ai.dordevik.anurasdk.output.binding.DataHub as ItemBinding
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity

class IngredientAddListener(
    private val binding: ItemBinding,
    private val activity: CameraFoodActivity
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val closeIcon = binding.tertiary as ImageView
        val addLayout: View = binding.quaternary as LinearLayout
        val input = binding.secondary as EditText
        if (hasFocus) {
            addLayout.visibility = View.GONE // 隐藏添加图标
            closeIcon.visibility = View.VISIBLE // 显示删除图标
            input.setBackgroundResource(R.drawable.shape_add_food_ingredients) // 设置编辑状态背景
            return
        }
        val text = input.text
        // Losing focus with empty text only resets the row; no ingredient is added.
        if (!text.isNullOrEmpty()) {
            // 添加新配料项，插在“添加”输入项之前
            val item = ItemBinding.inflateIngredientItem(
                activity.layoutInflater,
                activity.binding!!.llFoodIngredients as LinearLayout
            )
            val ingredient = input.text.toString()
            val itemInput = item.secondary as EditText
            itemInput.setText(ingredient)
            val container: ViewGroup = activity.binding!!.llFoodIngredients as LinearLayout
            // childCount - 1 is the add row's index, so inserting there keeps the add row last;
            // with 3 ingredient rows plus the add row, childCount is 4 and the new row goes to
            // index 3.
            val position = (activity.binding!!.llFoodIngredients as LinearLayout).childCount - 1
            container.addView(item.primary as FrameLayout, position)

            // 把新配料加入当前选中的食物
            val adapter = activity.foodAdapter
            val newIngredient = itemInput.text.toString()
            val selected = adapter.selectedPosition
            // With a selected position outside the item list, the row is still shown but no bean
            // is changed.
            if (selected >= 0 && selected < adapter.items.size) {
                val bean = adapter.items[adapter.selectedPosition]
                // A null ingredient list is replaced with a new one so the first ingredient can be
                // stored.
                val ingredients: MutableList<String> = bean.ingredients ?: ArrayList()
                ingredients.add(newIngredient)
                bean.ingredients = ingredients
                // The bean was changed in place above; the items property is then reassigned with
                // a copy of the list.
                adapter.items = adapter.items.toMutableList()
            }

            (item.tertiary as ImageView).setOnClickListener(IngredientRemoveListener(activity, item, 1))
            // The add row's binding is passed as data; kind 1 falls back to its input text when no
            // focus text was recorded.
            itemInput.onFocusChangeListener = IngredientFocusListener(item, binding, activity, 1)
        }
        addLayout.visibility = View.VISIBLE // 显示添加图标
        // The input is cleared only after its text has been copied into the new row.
        input.setText("") // 清空输入框
        closeIcon.visibility = View.GONE // 隐藏删除图标
        input.setBackgroundResource(R.drawable.shape_add_food_ingredients_edit) // 非编辑状态背景
    }
}
