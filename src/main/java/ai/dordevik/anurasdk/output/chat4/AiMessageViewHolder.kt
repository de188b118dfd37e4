/*
 * Holds the text view of an assistant chat row, looked up once when the holder is created.
 */
package ai.dordevik.anurasdk.output.chat4

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midator.pulse.R

class AiMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val messageText: TextView = itemView.findViewById(R.id.aiMessageText)
}
