/*
 * Shows one row per stored face measurement: onBindViewHolder casts the entry at the position to
 * PulseFace, formats its time, rounds its pulse and score, and gives the row a ClickHandler
 * carrying the holder and that face. Assigning historyList does not refresh the list by itself, so
 * the caller must notify the adapter after replacing it.
 */
package ai.dordevik.anurasdk.output.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R
import com.midator.pulse.db.model.PulseFace
import ai.dordevik.anurasdk.output.listeners.ClickHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The rows of the face-measurement history (item_pulse_new_history): time, pulse and score of each
 * stored PulseFace. A tap opens that measurement's report (ClickHandler kind 9).
 */
class PulseNewHistoryAdapter : RecyclerView.Adapter<PulseNewHistoryAdapter.Holder>() {

    /**
     * Typed as List<Any?>, but every entry must be a non-null PulseFace, or its row throws
     * ClassCastException when it binds.
     */
    var historyList: List<Any?> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.history_time)
        val pulse: TextView = view.findViewById(R.id.history_pulse)
        val score: TextView = view.findViewById(R.id.history_score)
    }

    override fun getItemCount(): Int = historyList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_pulse_new_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val face = historyList[position] as PulseFace
        val context = holder.itemView.context
        // createTime is read as epoch milliseconds and shown in the device's default locale and
        // time zone, to the minute. A new formatter is made on each bind.
        holder.time.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(face.createTime))
        // roundToInt rounds halves up, so a pulse of 72.5 shows as 73 and a score of 88.4 as 88.
        holder.pulse.text = context.getString(R.string.heart_rate_detail_bpm, face.pulse.roundToInt().toString())
        holder.score.text = face.score.roundToInt().toString()
        // The listener is set again on every bind, so a recycled row never opens the face it
        // showed before.
        holder.itemView.setOnClickListener(ClickHandler(9, holder, face))
    }
}
