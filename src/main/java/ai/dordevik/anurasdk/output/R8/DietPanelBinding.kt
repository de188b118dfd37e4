package ai.dordevik.anurasdk.output.R8

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of two diet layouts, told apart by [variant]. Variant 4, layout_diet_total_calorie:
 * [c]..[f] the carb, fat, protein and remaining bars, [g]..[i] their texts, [j] [k] [l] the intake,
 * exercise and remaining totals. Variant 2, dialog_diet_food_edit: [c] the weight field, [d] close,
 * [e] photo, [f] name, [g] kcal, [h] carbs, [i] delete, [j] title, [k] fat, [l] protein.
 */
class DietPanelBinding(
    @JvmField val root: LinearLayout,
    @JvmField val c: Any,
    @JvmField val d: Any,
    @JvmField val e: Any,
    @JvmField val f: Any,
    @JvmField val g: Any,
    @JvmField val h: Any,
    @JvmField val i: Any,
    @JvmField val j: Any,
    @JvmField val k: Any,
    @JvmField val l: Any,
    @JvmField val variant: Int,
) : ViewBinding {
    val weightInput: EditText get() = c as EditText
    val caloriesText: TextView get() = g as TextView
    val carbsText: TextView get() = h as TextView
    val fatText: TextView get() = k as TextView
    val proteinText: TextView get() = l as TextView

    override fun getRoot(): View = root
}
