package ai.dordevik.anurasdk.output.network

/**
 * SSE 事件数据类
 */
data class SseEvent(
    val data: String,
    val eventType: String,
    val id: String
)
