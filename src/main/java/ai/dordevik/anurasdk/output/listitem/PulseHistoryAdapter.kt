/*
 * Shows a flat list of mixed TitleItem and PulseItem entries. getItemViewType picks one of two row
 * layouts by the entry's class, and onCreateViewHolder inflates it into a holder with no fields.
 * onBindViewHolder looks up the TextViews again on each bind and fills them. Callers fill items
 * themselves and must notify the adapter after changing it.
 */
package ai.dordevik.anurasdk.output.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows of the back-camera pulse history (PulseHistoryFragment): a date title for each TitleItem,
 * and for each PulseItem its beats a minute, stored status and time.
 */
class PulseHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Typed Any, so any entry that is not a TitleItem gets the pulse layout, and one of neither
     * class is bound with nothing set.
     */
    val items = ArrayList<Any>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is TitleItem) TITLE else PULSE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TITLE) R.layout.item_blood_pressure_history_title else R.layout.item_heart_rate_history
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view: View = holder.itemView
        when (val item = items[position]) {
            is TitleItem -> view.findViewById<TextView>(R.id.title).text = item.title
            is PulseItem -> {
                view.findViewById<TextView>(R.id.history_value).text = item.pulse.pulse.toString()
                view.findViewById<TextView>(R.id.history_status).text = item.pulse.status
                // A new formatter is made on each bind and reads createTime as epoch milliseconds.
                view.findViewById<TextView>(R.id.history_time).text =
                    SimpleDateFormat("MM.dd HH:mm", Locale.getDefault()).format(Date(item.pulse.createTime))
            }
        }
    }

    private companion object {
        const val TITLE = 0
        const val PULSE = 1
    }
}
