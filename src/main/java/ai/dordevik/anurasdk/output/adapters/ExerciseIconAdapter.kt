/*
 * Shows six exercise icons in a RecyclerView with at most one highlighted. setSelectedIndex fills
 * the list and forces a full rebind, onCreateViewHolder inflates each cell into an
 * ExerciseIconViewHolder, and onBindViewHolder picks selected or unselected resources by position
 * and sets a click handler. The list is empty, and nothing is shown, until setSelectedIndex is
 * first called.
 */
package ai.dordevik.anurasdk.output.adapters

import ai.dordevik.anurasdk.output.adapter2.AdapterClickListener as ItemClickHandler
import ai.dordevik.anurasdk.output.dialog.OnItemClickListener
import ai.dordevik.anurasdk.output.layout.RootViewsBinding
import ai.dordevik.anurasdk.output.model.ExerciseIcon as ExerciseIconItem

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R

class ExerciseIconAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var listener: OnItemClickListener? = null
    /**
     * The default of -1 matches no position, so every icon binds unselected.
     */
    @JvmField
    var selectedIndex = -1
    @JvmField
    val items = ArrayList<Any>()

    /**
     * Each call rebuilds the same six entries in the same order, so the list never grows, and the
     * full refresh redraws both the old and the new selection.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        items.clear()
        items.add(ExerciseIconItem.ITEM0)
        items.add(ExerciseIconItem.ITEM1)
        items.add(ExerciseIconItem.ITEM2)
        items.add(ExerciseIconItem.ITEM3)
        items.add(ExerciseIconItem.ITEM4)
        items.add(ExerciseIconItem.ITEM5)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ExerciseIconViewHolder
        val item = items[position] as ExerciseIconItem
        val binding = viewHolder.binding
        // With selectedIndex 2, the third entry gets the selected resources and the other five get
        // the unselected ones.
        if (selectedIndex == position) {
            (binding.callback as LinearLayout).setBackgroundResource(item.selectedBackgroundRes())
            (binding.values as AppCompatImageView).setImageResource(item.selectedIconRes())
        } else {
            (binding.callback as LinearLayout).setBackgroundResource(item.unselectedBackgroundRes())
            (binding.values as AppCompatImageView).setImageResource(item.unselectedIconRes())
        }
        // The handler is replaced on every bind, so a recycled cell carries its current position
        // and item.
        holder.itemView.setOnClickListener(ItemClickHandler(this, position, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_exercise_custom_icon, parent, false)
        val iconId = R.id.icon
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(itemView, iconId)

        // A layout without the icon view fails here at once, and the message names the missing
        // resource.
        if (icon == null) {
            val missingId = itemView.resources.getResourceName(iconId)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val root = itemView as LinearLayout
        val binding = RootViewsBinding(root, icon, root, 7)
        return ExerciseIconViewHolder(binding)
    }
}
