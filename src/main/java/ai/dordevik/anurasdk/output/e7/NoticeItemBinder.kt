package ai.dordevik.anurasdk.output.e7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R
import com.tools.pay.entity.PushMessage

/** Shows one notice (PushMessage) as an item_msg_centre_layout row; [a] is its view type. */
class NoticeItemBinder {
    @JvmField
    val a = 0

    fun create(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_msg_centre_layout, parent, false)
        ) {}

    /** Fills the row from [item]; the unread mark shows until it is read. A tap goes to [onClick]. */
    fun bind(holder: RecyclerView.ViewHolder, item: Any, onClick: Any?) {
        val message = item as PushMessage
        val view = holder.itemView
        view.findViewById<TextView>(R.id.msgItemTitle).text = message.title
        view.findViewById<TextView>(R.id.msgItemContent).text = message.msg
        view.findViewById<TextView>(R.id.msgItemTime).text = message.noticeTime
        view.findViewById<View>(R.id.item_msg_iv_tag).visibility = if (message.isRead) View.INVISIBLE else View.VISIBLE
        view.setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            (onClick as? (PushMessage) -> Unit)?.invoke(message)
        }
    }
}
