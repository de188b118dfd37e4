package ai.dordevik.anurasdk.output.W4

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/**
 * View binding of one meal card of fragment_diet (layout_diet_breakfast/lunch/dinner/snack_list,
 * [variant] 0 to 3): [c] the take-photo button, [d] the food rows, [e] the meal's total kcal.
 */
class MealCardBinding(
    @JvmField val root: LinearLayout,
    @JvmField val c: AppCompatImageView,
    @JvmField val d: LinearLayout,
    @JvmField val e: TextView,
    @JvmField val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = root
}
