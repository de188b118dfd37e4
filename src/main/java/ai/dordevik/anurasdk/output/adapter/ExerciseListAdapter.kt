package ai.dordevik.anurasdk.output.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.exercise.model.Location

/**
 * The exercise tab's kinds of exercise ([f], item_exercise_action). A kind is a location of module
 * "action": a tap hands its id, as text, to [callback] (ExerciseListFragment's callback 1, which
 * opens its area page, as the area grid does).
 */
class ExerciseListAdapter(@JvmField val callback: (Any?) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val f = ArrayList<Location>()

    override fun getItemCount(): Int = f.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_exercise_action, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = f[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.action_name).text = item.name
        view.findViewById<TextView>(R.id.action_count).text =
            view.resources.getString(R.string.exercise_action_group_count, item.trainCount)
        val image = view.findViewById<ImageView>(R.id.action_image)
        Glide.with(image).load(item.image).into(image)
        view.setOnClickListener { callback(item.locationId.toString()) }
    }
}
