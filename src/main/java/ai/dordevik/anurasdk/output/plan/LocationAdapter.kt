/*
 * Shows each body area in f as a row with its name, its train-count text and an image loaded by
 * Glide. A tap passes the area's locationId, as a string, to onLocationSelected, and does nothing
 * while that is null.
 */
package ai.dordevik.anurasdk.output.plan

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.exercise.model.Location

/**
 * The exercise tab's body areas ([f], item_exercise_area). A tap hands the area's id, as text, to
 * [onLocationSelected] (as ClickHandler kind 7 does).
 */
class LocationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backs both the item count and binding, so edits show only after the adapter is notified.
     */
    @JvmField val f = ArrayList<Location>()

    var onLocationSelected: ((String) -> Unit)? = null

    override fun getItemCount(): Int = f.size

    /**
     * The holder caches no views, so each bind looks them up by id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_exercise_area, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val location = f[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.area_name).text = location.name
        view.findViewById<TextView>(R.id.area_count).text =
            view.resources.getString(R.string.exercise_action_group_count, location.trainCount)
        val image = view.findViewById<ImageView>(R.id.area_image)
        Glide.with(image).load(location.image).into(image)
        // Each bind sets a new listener holding this row's location; onLocationSelected is read at
        // tap time.
        view.setOnClickListener { onLocationSelected?.invoke(location.locationId.toString()) }
    }
}
