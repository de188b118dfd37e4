/*
 * Handles focus changes on editable rows in two screens, chosen by kind. Kind 0 is for ingredient
 * rows built from a chosen food, kind 1 for rows created through the add row, and any other value
 * for weight rows in CameraFoodRecordActivity. Gaining focus records the current text in focusText
 * and shows the edit look. Losing focus restores the idle look and then either saves a changed
 * value or puts back the previous one when the input is empty. Ingredient edits go to
 * foodAdapter.replaceIngredient at the row's index in llFoodIngredients; weight edits rescale the
 * food's nutrients and refresh the totals.
 */
package ai.dordevik.anurasdk.output.camera3

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import ai.dordevik.anurasdk.output.binding.DataHub as ItemBinding
import ai.dordevik.anurasdk.output.databinding2.CameraFoodRecordItemBinding as FoodWeightItemBinding
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.CameraFoodAnalysisItemBean
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity

class IngredientFocusListener(
    private val binding: ViewBinding,
    private val data: Any,
    private val activity: AppCompatActivity,
    private val kind: Int
) : View.OnFocusChangeListener {
    /**
     * Text captured at the last focus gain; it stays null until the row first gains focus, and
     * until then the constructor data supplies the fallback.
     */
    private var focusText: String? = null

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val item = binding as ItemBinding
                val input = item.secondary as EditText
                val editIcon = item.quaternary as ImageView
                val closeIcon = item.tertiary as ImageView
                // Gaining focus switches to the edit look and records the current text; changes
                // are saved when focus is lost.
                if (hasFocus) {
                    focusText = input.text.toString()
                    closeIcon.visibility = View.VISIBLE // 显示删除图标
                    editIcon.visibility = View.GONE
                    input.setBackgroundResource(R.drawable.shape_add_food_ingredients) // 设置编辑状态背景
                } else {
                    closeIcon.visibility = View.GONE // 隐藏删除图标
                    editIcon.visibility = View.VISIBLE
                    input.setBackgroundResource(R.drawable.shape_item_food_ingredients_bg) // 设置非编辑状态背景
                    // 处理文本更新逻辑
                    val text = input.text
                    val foodActivity = activity as CameraFoodActivity
                    // original is the text the row held when it gained focus.
                    val original = focusText ?: data as String
                    if (!text.isNullOrEmpty()) {
                        // Unchanged text writes nothing to the adapter.
                        if (input.text.toString() != original) {
                            val adapter = foodActivity.foodAdapter
                            // The row's child index is used as the ingredient index, which relies
                            // on rows sitting in list order with the add row last.
                            adapter.replaceIngredient(
                                (foodActivity.binding!!.llFoodIngredients as LinearLayout).indexOfChild(item.primary as FrameLayout),
                                input.text.toString()
                            )
                        }
                    } else {
                        // An ingredient may not be emptied here: the previous text is put back and
                        // a toast is shown, so the adapter never receives an empty string from
                        // this path.
                        input.setText(original)
                        Toast.makeText(
                            foodActivity,
                            foodActivity.getString(R.string.diet_ingredients_not_empty),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            1 -> {
                val item = binding as ItemBinding
                val input = item.secondary as EditText
                val editIcon = item.quaternary as ImageView
                val closeIcon = item.tertiary as ImageView
                if (hasFocus) {
                    focusText = input.text.toString()
                    closeIcon.visibility = View.VISIBLE // 显示删除图标
                    editIcon.visibility = View.GONE
                    input.setBackgroundResource(R.drawable.shape_add_food_ingredients) // 设置编辑状态背景
                } else {
                    closeIcon.visibility = View.GONE // 隐藏删除图标
                    editIcon.visibility = View.VISIBLE
                    input.setBackgroundResource(R.drawable.shape_item_food_ingredients_bg) // 设置非编辑状态背景
                    // 处理文本更新逻辑
                    val text = input.text
                    // For kind 1, data must be an ItemBinding; its input text is the fallback when
                    // focusText is null.
                    val sourceItem = data as ItemBinding
                    val foodActivity = activity as CameraFoodActivity
                    val sourceInput = sourceItem.secondary as EditText
                    val previous = focusText ?: sourceInput.text.toString()
                    if (!text.isNullOrEmpty()) {
                        // Compared with the text the row held when it gained focus.
                        if (input.text.toString() != previous) {
                            val adapter = foodActivity.foodAdapter
                            adapter.replaceIngredient(
                                (foodActivity.binding!!.llFoodIngredients as LinearLayout).indexOfChild(item.primary as FrameLayout),
                                input.text.toString()
                            )
                        }
                    } else {
                        // Same restore-and-toast rule as kind 0.
                        input.setText(previous)
                        Toast.makeText(
                            foodActivity,
                            foodActivity.getString(R.string.diet_ingredients_not_empty),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> {
                // For other kinds, binding is a weight row, data is the CameraFoodAnalysisItemBean
                // it shows, and activity must be a CameraFoodRecordActivity.
                val weightItem = binding as FoodWeightItemBinding
                val weightFrame: View = weightItem.content as FrameLayout
                val unitText: View = weightItem.unitText as TextView
                val editIcon = weightItem.editIcon as ImageView
                val clearIcon = weightItem.closeIcon as ImageView
                if (hasFocus) {
                    clearIcon.visibility = View.VISIBLE
                    editIcon.visibility = View.GONE // 隐藏编辑图标
                    unitText.visibility = View.GONE
                    weightFrame.setBackgroundResource(R.drawable.shape_add_food_ingredients) // 设置编辑状态背景
                    focusText = (weightItem.inputField as EditText).text.toString()
                } else {
                    clearIcon.visibility = View.GONE
                    editIcon.visibility = View.VISIBLE // 显示编辑图标
                    unitText.visibility = View.VISIBLE
                    weightFrame.setBackgroundResource(R.drawable.shape_item_food_ingredients_bg) // 设置非编辑状态背景
                    // 处理重量更新逻辑
                    val weightInput = weightItem.inputField as EditText
                    val text = weightInput.text
                    val bean = data as CameraFoodAnalysisItemBean
                    if (!text.isNullOrEmpty()) {
                        val recordActivity = activity as CameraFoodRecordActivity
                        // Nothing is rescaled when the record has no items, or when the weight
                        // equals the focus-time text (or the bean's weight if none was recorded).
                        if (recordActivity.foodItems.size > 0 &&
                            weightInput.text.toString() != (focusText ?: bean.weight.toString())
                        ) {
                            // 按新重量与原重量的比例换算营养数值
                            val multiple = if (!TextUtils.isEmpty(weightInput.text)) {
                                // bean is the constructor's data and is never replaced, so every
                                // later edit scales from the original weight: 100 to 150 and then
                                // to 200 gives 2.0 times the original values.
                                weightInput.text.toString().toFloat() / bean.weight!!
                            } else {
                                0.0f
                            }
                            val items = recordActivity.foodItems
                            // The row's position in linItem is used as the index into foodItems,
                            // so rows must be in the same order as that list.
                            val index = (recordActivity.binding!!.linItem as LinearLayout)
                                .indexOfChild(weightItem.root as FrameLayout)
                            items[index] = CameraFoodAnalysisItemBean(
                                bean.name,
                                bean.protein!! * multiple,
                                bean.fat!! * multiple,
                                bean.carbs!! * multiple,
                                bean.calories!! * multiple,
                                weightInput.text.toString().toInt()
                            )
                            // Totals are recomputed from the whole list after the replacement.
                            recordActivity.showNutrition(CameraFoodRecordActivity.sumNutrition(items))
                        }
                    } else {
                        // An emptied weight gets the bean's weight back, with no toast.
                        weightInput.setText(bean.weight.toString())
                    }
                }
            }
        }
    }
}
