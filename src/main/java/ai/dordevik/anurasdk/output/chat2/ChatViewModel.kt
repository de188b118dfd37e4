/*
 * Holds the state of a streaming chat screen as LiveData: the message list, the draft input,
 * whether sending is allowed, and a loading flag. On creation it seeds the list with one
 * suggestion and starts creating a chat session in the background. sendMessage appends the user's
 * text and inserts a placeholder under a random id. It then collects StreamChatApi.streamChat
 * events and rewrites that same entry as chunks arrive, ending with either the accumulated reply
 * or an error text. AppContextHolder.context must be set before construction and sending, or
 * error("call init first") throws.
 */
package ai.dordevik.anurasdk.output.chat2

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.chatstream.StreamChatApi
import ai.dordevik.anurasdk.output.chat3.ChatMessage
import ai.dordevik.anurasdk.output.chat3.MessageType
import ai.dordevik.anurasdk.output.network.CompleteEvent
import ai.dordevik.anurasdk.output.network.StreamError
import ai.dordevik.anurasdk.output.network.StreamEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.R
import java.util.UUID
import kotlinx.coroutines.launch

class ChatViewModel : ViewModel() {
    private var sessionId: String? = null

    /**
     * Every update writes a new copied list instead of mutating the current one, so observers
     * receive a new instance on each change.
     */
    private val _messages = MutableLiveData<List<ChatMessage>>()
    val messages: LiveData<List<ChatMessage>> = _messages

    private val _inputText = MutableLiveData<String>()
    val inputText: LiveData<String> = _inputText

    /**
     * True only when the trimmed draft is non-empty and no reply is loading.
     */
    private val _canSend = MutableLiveData(false)
    val canSend: LiveData<Boolean> = _canSend

    // 加载状态
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    init {
        // 初始化默认建议消息
        val initialMessages = mutableListOf<ChatMessage>()
        // The suggestion text is read synchronously, so a missing context makes the constructor
        // itself throw.
        initialMessages.add(
            ChatMessage(
                content = AppContextHolder.context?.getString(R.string.dd_assistant_question_1)?:error("call init first"),
                type = MessageType.SUGGESTION
            )
        )
        _messages.value = initialMessages

        // 初始化创建会话
        viewModelScope.launch {
            try {
                // Runs asynchronously. If it has not finished or has failed, sessionId stays null
                // and sendMessage tries to create the session itself.
                sessionId = StreamChatApi.chatService.createSession()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateInput(text: String) {
        _inputText.value = text
        // A null loading value counts as not loading; for example "  hi " while idle gives true,
        // and "   " gives false.
        _canSend.value = text.trim().isNotEmpty() && _loading.value != true
    }

    fun sendMessage(content: String) {
        // Whitespace-only text is ignored, and so is a second send while a reply is still loading.
        if (content.trim().isEmpty() || _loading.value == true) return

        // === 追加用户消息 ===
        val userMessages = _messages.value?.toMutableList() ?: mutableListOf()
        userMessages.add(ChatMessage(content = content.trim(), type = MessageType.USER_MESSAGE))
        _messages.value = userMessages
        _inputText.value = ""
        // The draft is already cleared, so canSend is set false directly rather than through
        // updateInput.
        _canSend.value = false

        val message = content.trim()
        // This id ties the placeholder to later stream updates and is also passed to streamChat.
        val currentMsgId = UUID.randomUUID().toString()
        viewModelScope.launch {
            try {
                _loading.value = true

                // 立即添加一条 thinking 占位消息
                val thinkingMessages = _messages.value?.toMutableList() ?: mutableListOf()
                thinkingMessages.add(ChatMessage(
                    id = currentMsgId,
                    content = AppContextHolder.context?.getString(R.string.dd_assistant_thinking)?:error("call init first"),
                    type = MessageType.SYSTEM,
                    isEnd = false
                ))
                // The placeholder is typed SYSTEM with isEnd false; the catch block relies on that
                // type to tell it apart from a reply that has started.
                _messages.value = thinkingMessages

                // Any session created here is cached, so later sends reuse it; a failure here
                // lands in the catch block.
                val sid = sessionId
                    ?: StreamChatApi.chatService.createSession().also { sessionId = it }
                // Each update writes the whole text so far; chunks "Hel" then "lo" show "Hel" and
                // then "Hello".
                val buffer = StringBuilder()
                var isFirstChunk = true

                StreamChatApi.streamChat(sid, currentMsgId, message).collect { event ->
                    when (event) {
                        is StreamEvent -> {
                            val response = event.data
                            buffer.append(response.data)

                            val msgs = _messages.value?.toMutableList() ?: mutableListOf<ChatMessage>()
                            // If the entry is gone, idx is -1 and the chunk only grows the buffer
                            // without touching the list.
                            val idx = msgs.indexOfLast { it.id == currentMsgId }
                            if (idx >= 0) {
                                // The first chunk replaces the SYSTEM placeholder with a new
                                // AI_MESSAGE that keeps the placeholder's timestamp; later chunks
                                // only copy in new content and isEnd.
                                if (isFirstChunk) {
                                    // 第一次收到数据块，转换为 AI_MESSAGE
                                    msgs[idx] = ChatMessage(
                                        id = currentMsgId,
                                        content = buffer.toString(),
                                        type = MessageType.AI_MESSAGE,
                                        timestamp = msgs[idx].timestamp,
                                        isEnd = response.isEnd
                                    )
                                    isFirstChunk = false
                                } else {
                                    // 正常更新
                                    msgs[idx] = msgs[idx].copy(
                                        content = buffer.toString(),
                                        isEnd = response.isEnd
                                    )
                                }
                                _messages.value = msgs
                            }

                            // 如果收到结束标记，立即停止loading并更新状态
                            if (response.isEnd) {
                                // An end flag on a chunk ends loading before any CompleteEvent,
                                // which then repeats the same reset.
                                _loading.value = false
                                // 更新发送按钮状态
                                updateInput(_inputText.value.orEmpty())
                            }
                        }

                        is CompleteEvent -> {
                            // 流正常结束
                            _loading.value = false
                            updateInput(_inputText.value.orEmpty())
                        }

                        is StreamError -> {
                            _loading.value = false
                            updateInput(_inputText.value.orEmpty())

                            val msgs = _messages.value?.toMutableList() ?: mutableListOf<ChatMessage>()
                            val idx = msgs.indexOfLast { it.id == currentMsgId }
                            if (idx >= 0) {
                                // Any partial text already shown is replaced by the error text
                                // under the same id.
                                msgs[idx] = ChatMessage(
                                    id = currentMsgId,
                                    content = AppContextHolder.context?.getString(R.string.dd_assistant_generate_error)?:error("call init first"),
                                    type = MessageType.AI_MESSAGE,
                                    // 保留原消息时间戳
                                    timestamp = msgs[idx].timestamp,
                                    isEnd = true
                                )
                                _messages.value = msgs
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // This removes a still-pending placeholder with currentMsgId and appends a new
                // error entry.
                e.printStackTrace()
                // 请求异常处理：停止加载更新状态
                _loading.value = false
                updateInput(_inputText.value.orEmpty())
                // 添加错误消息
                val currentMessages = _messages.value?.toMutableList() ?: mutableListOf()
                // A placeholder already turned into AI_MESSAGE is not removed, so its partial
                // reply stays and the error entry follows it.
                currentMessages.removeAll { it.id == currentMsgId && it.type == MessageType.SYSTEM }
                currentMessages.add(ChatMessage(
                    content = AppContextHolder.context?.getString(R.string.dd_assistant_generate_error)?:error("call init first"),
                    type = MessageType.AI_MESSAGE,
                    isEnd = true
                ))
                _messages.value = currentMessages
            }
        }

    }
}
