/*
 * Tells a list differ how chat messages compare: by id for identity, by type, content and end flag
 * for equal contents, with a partial-update payload when only the text or end flag changed.
 */
package ai.dordevik.anurasdk.output.chat4

import ai.dordevik.anurasdk.output.chat3.ChatMessage

import androidx.recyclerview.widget.DiffUtil

class ChatItemDiffCallback : DiffUtil.ItemCallback<ChatMessage>() {

    override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
        return oldItem.type == newItem.type &&
                oldItem.content == newItem.content &&
                oldItem.isEnd == newItem.isEnd
    }

    override fun getChangePayload(oldItem: ChatMessage, newItem: ChatMessage): Any? {
        // A different id or type yields no payload, so the row is fully rebound instead of
        // partially updated.
        if (oldItem.id != newItem.id || oldItem.type != newItem.type) {
            return null
        }

        // Example: same id and type, content grows from "Hi" to "Hi there", giving
        // "content_update"; if content and end flag both match, the result is null.
        return if (oldItem.content != newItem.content || oldItem.isEnd != newItem.isEnd) {
            "content_update"
        } else null
    }


}
