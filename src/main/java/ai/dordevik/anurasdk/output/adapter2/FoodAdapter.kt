/*
 * Shows a list of food items as rows. The selected row is highlighted, and every row except a lone
 * one gets a delete icon. Helper methods edit the name or the ingredients of the item at
 * selectedPosition in place and then swap items for a fresh list holding the same item objects.
 * Row and delete clicks are wired at bind time to listeners that carry the row position.
 */
package ai.dordevik.anurasdk.output.adapter2

import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.camera3.CameraFoodHandler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.FoodListItemBean

class FoodAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This must be assigned before the adapter is attached or any method runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<FoodListItemBean>
    /**
     * The index of the highlighted row and the target of every edit method. It starts at the first
     * item.
     */
    var selectedPosition = 0
    /**
     * This is called only from updateName, with the renamed item.
     */
    var handler: CameraFoodHandler? = null

    /**
     * Removes one ingredient of the selected item. For example, [a, b, c] with index 1 becomes [a,
     * c]. An out-of-range selection or index returns with no change, and a null ingredients list
     * becomes an empty one, so every index is out of range. No redraw is triggered here.
     */
    fun removeIngredient(index: Int) {
        if (selectedPosition < 0 || selectedPosition >= items.size) return
        val item = items[selectedPosition]
        val list = (item.ingredients ?: mutableListOf()) as MutableList<String>
        if (index < 0 || index >= list.size) return
        list.removeAt(index)
        item.ingredients = list
        items = items.toMutableList()
    }

    /**
     * The list copy shares item objects, so the rename changes the original item too. The handler
     * then receives that item, and all rows are redrawn.
     */
    fun updateName(newName: String?) {
        val newItems = items.toMutableList()
        newItems[selectedPosition].name = newName
        items = newItems
        handler?.invoke(newItems[selectedPosition])
        notifyDataSetChanged()
    }

    /**
     * Replaces one ingredient in place. For example, [a, b, c] with index 2 and "d" becomes [a, b,
     * d]. The same bounds rules as removeIngredient apply, and no redraw is triggered.
     */
    fun replaceIngredient(index: Int, newIngredient: String) {
        if (selectedPosition < 0 || selectedPosition >= items.size) return
        val item = items[selectedPosition]
        val list = (item.ingredients ?: mutableListOf()) as MutableList<String>
        if (index < 0 || index >= list.size) return
        list[index] = newIngredient
        item.ingredients = list
        items = items.toMutableList()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh   = holder as FoodViewHolder
        val item = items[position]
        val selected = position == selectedPosition
        // When only one item is left, its delete icon is hidden, so the list cannot be emptied
        // from a row.
        val single   = items.size == 1

        vh.binding.apply {
            (quaternary as TextView).text = item.name ?: "Unknown"
        }

        vh.binding.apply {
            val dotView = vh.binding.tertiary as LinearLayout
            val textView = vh.binding.quaternary as TextView
            val itemView = vh.binding.primary as LinearLayout
            // The background and text colour are set in both branches, because a recycled view may
            // carry the other state.
            if (selected) {
                dotView.setBackgroundResource(R.drawable.shape_food_item_selected)
                textView.setTextColor(itemView.context.resources.getColor(R.color.primary_red))
            } else {
                dotView.setBackgroundResource(R.drawable.shape_food_item_normal)
                textView.setTextColor(itemView.context.resources.getColor(R.color.diet_c_0b092a_80))
            }
        }

        (vh.binding.secondary as ImageView).apply {
            visibility = if (single) View.GONE else View.VISIBLE
            // A new listener is made on each bind, so it always holds the current position.
            setOnClickListener(AdapterClickListener(this@FoodAdapter, vh, position))
        }

        vh.itemView.setOnClickListener(ItemClickListener(position, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food, parent, false)
        // id tracks the last child looked up, so the exception names the first required view that
        // is missing.
        var id = R.id.iv_delete
        val ivDelete = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ivDelete != null) {
            id = R.id.ll_item
            val llItem = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (llItem != null) {
                id = R.id.tv_name
                val tvName = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvName != null) {
                    // The root of the inflated layout must be a LinearLayout, or this cast throws.
                    val binding = DataHub(8, view as LinearLayout, ivDelete, llItem, tvName)
                    return FoodViewHolder(binding)
                }
            }
        }
        // This is reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
