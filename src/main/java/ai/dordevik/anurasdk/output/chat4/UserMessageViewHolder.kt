/*
 * Holds the text view of a user chat row, looked up once when the holder is created.
 */
package ai.dordevik.anurasdk.output.chat4

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midator.pulse.R

class UserMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val messageText: TextView = itemView.findViewById(R.id.userMessageText)
}
