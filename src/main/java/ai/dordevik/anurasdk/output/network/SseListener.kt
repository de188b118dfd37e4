/*
 * Bridges OkHttp event-source callbacks into a producer channel of StreamEvent2 values. Each event
 * is parsed by service and sent as either a StreamEvent or a StreamError. Both closing and failing
 * end the channel, so a collector always terminates.
 */
package ai.dordevik.anurasdk.output.network

import ai.dordevik.anurasdk.output.parser.StreamParser

import kotlinx.coroutines.channels.ProducerScope

import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/**
 * SSE事件监听器 - 连接EventSourceListener和Channel
 */
class SseListener(
    private val service: StreamParser,
    private val channel: ProducerScope<StreamEvent2>
) : EventSourceListener() {

    override fun onOpen(eventSource: EventSource, response: Response) {}

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        try {
            // A null id or type becomes an empty string, so the parser never sees null.
            val sseEvent = SseEvent(
                data = data,
                eventType = type ?: "",
                id = id ?: ""
            )
            val streamChatResult = service.parseBusinessEvent(sseEvent)
            // trySend does not suspend; if the channel is full or already closed, the event is
            // dropped.
            channel.trySend(StreamEvent(streamChatResult))
        } catch (e: Exception) {
            channel.trySend(
                StreamError(
                    100401,
                    "解析事件失败: ${e.message}"
                )
            )
        }
    }

    override fun onClosed(eventSource: EventSource) {
        channel.trySend(CompleteEvent)
        channel.close()
    }

    /**
     * The code falls back to 100400 when there was no HTTP response; the message uses the
     * throwable's text first, then the response's status text.
     */
    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        channel.trySend(
            StreamError(
                code = response?.code ?: 100400,
                message = t?.message ?: response?.message ?: "未知错误"
            )
        )
        channel.close(t)
    }
}
