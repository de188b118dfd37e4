/*
 * Holds the text view of an assistant row together with a Markwon instance built from the row's
 * context, so each holder has its own instance.
 */
package ai.dordevik.anurasdk.output.chat4

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midator.pulse.R

import io.noties.markwon.Markwon

class MarkwonAiMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val messageText: TextView = itemView.findViewById(R.id.aiMessageText)

    val adapter: Markwon = Markwon.create(itemView.context)
}
