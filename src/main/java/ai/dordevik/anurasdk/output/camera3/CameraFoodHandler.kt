/*
 * Takes a value as a one-argument function and, depending on the kind given at construction,
 * closes CameraFoodActivity, opens CameraFoodRecordActivity with analysis results, rebuilds the
 * food name and ingredient rows for a chosen food, or stores the chosen food in the view model.
 * The ingredient rows it builds get kind-0 IngredientRemoveListener and IngredientFocusListener,
 * and the trailing add row gets IngredientAddListener. Later edits in those rows therefore flow
 * back into the activity's foodAdapter. Those listeners find rows by child index in
 * llFoodIngredients, so the add row has to stay last.
 */
package ai.dordevik.anurasdk.output.camera3

import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.CameraFoodAnalysisItemBean
import com.midator.pulse.feature.diet.camera.model.FoodListItemBean
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity
import ai.dordevik.anurasdk.output.binding.DataHub as ItemBinding
import ai.dordevik.anurasdk.output.clicks.ClickDispatcher
import ai.dordevik.anurasdk.output.viewsupport.TouchHandler
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class CameraFoodHandler(
    private val activity: CameraFoodActivity,
    private val kind: Int
) : Function1<Any?, Unit> {
    /**
     * The value's expected type depends on kind: a non-null Boolean for 0, a nullable list of
     * analysis items for 1, and a FoodListItemBean otherwise. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Only true closes the activity; false does nothing.
                if (value as Boolean) {
                    activity.finish()
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<CameraFoodAnalysisItemBean>?
                activity.loadingDialog.dismiss()
                // The loading dialog is dismissed first in every case, so a null or empty result
                // simply leaves the user on this screen.
                if (!list.isNullOrEmpty()) {
                    val image = activity.dataBean.image
                    // The food-type extra this activity was started with is forwarded unchanged,
                    // even when it is null.
                    val fromFoodType = activity.intent.getStringExtra("key_from_food_type")
                    val intent = Intent(activity, CameraFoodRecordActivity::class.java)
                    // The whole list is encoded to one JSON String with kotlinx.serialization so
                    // it fits in a single extra.
                    intent.putExtra(
                        "key_food_record_data",
                        Json.encodeToString(ListSerializer(CameraFoodAnalysisItemBean.serializer()), list)
                    )
                    intent.putExtra("key_food_image", image)
                    intent.putExtra("key_from_food_type", fromFoodType)
                    activity.startActivity(intent)
                }
            }
            2 -> {
                val bean = value as FoodListItemBean
                val name = bean.name
                // A bean with a null or empty name leaves the screen untouched.
                if (!name.isNullOrEmpty()) {
                    (activity.binding!!.etFoodName as EditText).setText(bean.name)
                    val ingredientsLayout: ViewGroup = activity.binding!!.llFoodIngredients as LinearLayout
                    // Rows from a previously chosen food are removed first so they don't
                    // accumulate.
                    if (ingredientsLayout.childCount != 0) {
                        (activity.binding!!.llFoodIngredients as LinearLayout).removeAllViews()
                    }
                    if (!bean.ingredients.isNullOrEmpty()) {
                        // Rows are appended in list order after clearing, so each row's child
                        // index equals its ingredient's position in the list.
                        for (ingredient in bean.ingredients!!) {
                            val item = ItemBinding.inflateIngredientItem(
                                activity.layoutInflater,
                                activity.binding!!.llFoodIngredients as LinearLayout
                            )
                            val input = item.secondary as EditText
                            input.setText(ingredient)
                            (activity.binding!!.llFoodIngredients as LinearLayout).addView(item.primary as FrameLayout)
                            (item.tertiary as ImageView).setOnClickListener(IngredientRemoveListener(activity, item, 0))
                            // The original ingredient string is handed over so the focus listener
                            // can fall back to it when no focus-gain text has been recorded.
                            input.onFocusChangeListener = IngredientFocusListener(item, ingredient, activity, 0)
                        }
                    }
                    // 绑定末尾的“添加配料”输入项
                    val parent = activity.binding!!.llFoodIngredients as LinearLayout
                    // The row is inflated without attaching, so it is added to the container only
                    // after all of its child views are found.
                    val view = activity.layoutInflater.inflate(R.layout.layout_food_add_ingredients_item, parent, false)
                    // missingId always holds the id being looked up, so a failed lookup names that
                    // view in the exception below.
                    var missingId = R.id.et_add
                    val etAdd = ViewBindings.findChildViewById<EditText>(view, missingId)
                    if (etAdd != null) {
                        missingId = R.id.ic_close
                        val icClose = ViewBindings.findChildViewById<ImageView>(view, missingId)
                        if (icClose != null) {
                            missingId = R.id.ll_add
                            val llAdd = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                            if (llAdd != null) {
                                missingId = R.id.tv_ingredients
                                // tv_ingredients is only checked for presence; it is not kept.
                                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                    val root = view as FrameLayout
                                    // The input, close icon and add layout go into the secondary,
                                    // tertiary and quaternary slots, which is where
                                    // IngredientAddListener reads them.
                                    val addItem = ItemBinding(11, root, etAdd, icClose, llAdd)
                                    (activity.binding!!.llFoodIngredients as LinearLayout).addView(root)
                                    etAdd.onFocusChangeListener = IngredientAddListener(addItem, activity)
                                    icClose.setOnClickListener(ClickDispatcher(24, addItem))
                                    (activity.binding!!.scrollView as NestedScrollView)
                                        .setOnTouchListener(TouchHandler(2, activity))
                                    // Returning here is the only path that avoids the exception
                                    // below.
                                    return
                                }
                            }
                        }
                    }
                    // Reached only when one of the four child views is absent; for example, if
                    // only tv_ingredients is missing, its resource name ends up in the message.
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
            else -> {
                val bean = value as FoodListItemBean
                // Any other kind just stores the bean as the selected food.
                activity.viewModel.selectedFood.value = bean
            }
        }
    }
}
