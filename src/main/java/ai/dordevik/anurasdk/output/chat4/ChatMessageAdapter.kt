/*
 * Renders the chat list by mapping each message's type to a view type, inflating the matching
 * layout and holder, and then binding the content. ListAdapter uses ChatItemDiffCallback to work
 * out the changes between submitted lists. A change that carries the "content_update" payload
 * rebinds only the text; any other change gets a full bind. Suggestion rows pass their clicks to
 * the AssistantStateObserver given at construction.
 */
package ai.dordevik.anurasdk.output.chat4

import ai.dordevik.anurasdk.output.assistant.AssistantStateObserver
import ai.dordevik.anurasdk.output.chat3.ChatMessage
import ai.dordevik.anurasdk.output.chat3.MessageType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R

/**
 * 聊天消息列表适配器
 * 支持多种消息类型的视图渲染
 */
class ChatMessageAdapter(
    private val onSuggestionClick: AssistantStateObserver
) : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(ChatItemDiffCallback()) {

    /**
     * The view type comes from the message type, so onCreateViewHolder needs a branch for every
     * value that viewType() can return; otherwise it throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.viewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MessageType.HELLO_MESSAGE.viewType() -> {
                val view = inflater.inflate(R.layout.item_hello_message, parent, false)
                HelloViewHolder(view)
            }
            MessageType.SUGGESTION.viewType() -> {
                val view = inflater.inflate(R.layout.item_chat_ai_suggestion, parent, false)
                AiSuggestionViewHolder(view, onSuggestionClick)
            }
            MessageType.AI_MESSAGE.viewType() -> {
                val view = inflater.inflate(R.layout.item_chat_ai_message, parent, false)
                MarkwonAiMessageViewHolder(view)
            }
            MessageType.USER_MESSAGE.viewType() -> {
                val view = inflater.inflate(R.layout.item_chat_user_message, parent, false)
                UserMessageViewHolder(view)
            }
            MessageType.SYSTEM.viewType() -> {
                val view = inflater.inflate(R.layout.item_chat_system, parent, false)
                // System messages reuse AiMessageViewHolder with their own layout, so they are
                // bound as plain text rather than Markdown.
                AiMessageViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The first matching type check wins. HelloViewHolder has no branch here, so hello rows
        // show only what their layout already contains.
        when (holder) {
            is AiSuggestionViewHolder -> {
                // 设置点击监听器
                holder.suggestionContainer1.setOnClickListener(SuggestionClickListener(holder, 0))
                // Each container gets a new listener carrying its index, 0 to 2. Because a
                // listener is set on every bind, a recycled holder replaces any listener left from
                // an earlier row.
                holder.suggestionContainer2.setOnClickListener(SuggestionClickListener(holder, 1))
                holder.suggestionContainer3.setOnClickListener(SuggestionClickListener(holder, 2))
            }
            is MarkwonAiMessageViewHolder -> {
                // AI replies are rendered as Markdown through the holder's adapter, while user and
                // system text is set as plain text.
                holder.adapter.setMarkdown(holder.messageText, item.content)

            }
            is AiMessageViewHolder -> {
                holder.messageText.text = item.content
            }

            is UserMessageViewHolder -> {
                holder.messageText.text = item.content
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // 检查是否有局部更新的payload
        if (payloads.isNotEmpty() && payloads[0] == "content_update") {
            val item = getItem(position)
            when (holder) {
                is AiSuggestionViewHolder -> {
                    // 建议消息不随内容更新
                }
                is MarkwonAiMessageViewHolder -> {
                    // 局部更新内容
                    holder.adapter.setMarkdown(holder.messageText, item.content)
                }
                is AiMessageViewHolder -> {
                    // 局部更新内容
                    holder.messageText.text = item.content
                }

                is UserMessageViewHolder -> {
                    holder.messageText.text = item.content
                }
            }
        } else {
            // 没有payload或payload不匹配，执行完整绑定
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
