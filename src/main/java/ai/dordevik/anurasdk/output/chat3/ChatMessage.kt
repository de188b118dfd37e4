package ai.dordevik.anurasdk.output.chat3

import java.util.UUID

// ====== 数据类 ======
data class ChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val content: String,
    val type: MessageType,
    val timestamp: Long = System.currentTimeMillis(),// 消息是否结束
    val isEnd: Boolean = true
)
