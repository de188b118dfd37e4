package ai.dordevik.anurasdk.output.chat4

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The greeting row at the top of the assistant chat (item_hello_message); its texts are in the layout. */
class HelloViewHolder(view: View) : RecyclerView.ViewHolder(view)
