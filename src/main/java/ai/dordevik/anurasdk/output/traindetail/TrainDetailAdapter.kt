/*
 * Lays the header fields and the action groups out on one position scheme: position 0 is the
 * header, and each later position indexes rows(). rows() is rebuilt from [groups] on every count,
 * type and bind call. Only the itemWidth setter notifies the adapter here.
 */
package ai.dordevik.anurasdk.output.traindetail

import ai.dordevik.anurasdk.output.camera2.TimeFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.exercise.model.Action
import com.midator.pulse.exercise.model.ActionGroup

/**
 * The train detail list: a header (cover, name, length and calories), then per action group a
 * title row and its actions. [itemWidth] (0 = as laid out) sizes each action's picture; the
 * fragment sets it to three quarters of its width once laid out.
 */
class TrainDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var cover: String? = null
    var title: String? = null
    var duration = 0L
    var calorie = 0L
    val groups = ArrayList<ActionGroup>()

    var itemWidth = 0
        set(value) {
            field = value
            // Rebinds every row so the new width reaches action pictures already on screen;
            // setting the same value still rebinds.
            notifyDataSetChanged()
        }

    /** The rows after the header: an ActionGroup for each title row, an Action for each action. */
    private fun rows(): List<Any> = groups.flatMap { listOf<Any>(it) + it.actions }

    /**
     * One header plus one row per group and per action. For example, two groups of 3 and 2 actions
     * give 1 + 2 + 5 = 8 positions; with no groups only the header remains.
     */
    override fun getItemCount(): Int = 1 + rows().size

    /**
     * Type 0 is the header, 1 a group title, 2 an action; the row index is position - 1 because
     * the header comes first.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) 0 else if (rows()[position - 1] is ActionGroup) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            0 -> R.layout.item_train_detail_header
            1 -> R.layout.item_train_detail_title
            else -> R.layout.item_train_detail_action
        }
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val res = view.resources
        when (getItemViewType(position)) {
            0 -> {
                view.findViewById<TextView>(R.id.name).text = title
                // Duration is divided by 60 rounding up: 61 gives (61 + 59) / 60 = 2, 60 gives 1,
                // 0 gives 0.
                view.findViewById<TextView>(R.id.info).text = res.getString(
                    R.string.exercise_action_description,
                    res.getString(R.string.exercise_time, (duration + 59) / 60),
                    res.getString(R.string.exercise_burns_calories, calorie)
                )
                val image = view.findViewById<ImageView>(R.id.cover)
                // With a null or empty cover, no load starts and the image view keeps what it had.
                if (!cover.isNullOrEmpty()) Glide.with(image).load(cover).into(image)
            }
            1 -> {
                // The title text joins the group's action count and its repeat count; the title
                // layout's root must be a TextView for the cast below.
                val group = rows()[position - 1] as ActionGroup
                (view as TextView).text = res.getString(
                    R.string.exercise_action_description,
                    res.getString(R.string.exercise_count, group.actions.size),
                    res.getString(R.string.exercise_action_repeat_times, group.repeat)
                )
            }
            else -> {
                val action = rows()[position - 1] as Action
                view.findViewById<TextView>(R.id.action_name).text = action.name
                view.findViewById<TextView>(R.id.action_info).text = TimeFormatter.formatTime(action.duration)
                val image = view.findViewById<ImageView>(R.id.action_image)
                // Width 0 keeps the layout's own width; otherwise the width is applied again on
                // each bind.
                if (itemWidth > 0) {
                    image.layoutParams = image.layoutParams.apply { width = itemWidth }
                }
                Glide.with(image).load(action.thumb).into(image)
            }
        }
    }
}
