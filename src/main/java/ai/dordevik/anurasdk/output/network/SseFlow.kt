/*
 * Opens a server-sent-event connection for request and forwards its events into the given producer
 * scope through SseListener. openStream suspends until that channel closes and then cancels the
 * event source, which ends the connection.
 */
package ai.dordevik.anurasdk.output.network

import ai.dordevik.anurasdk.output.parser.StreamParser

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSources

/**
 * SSE流封装 - 管理生命周期
 */
class SseFlow(
    private val request: Request,
    private val client: OkHttpClient,
    private val service: StreamParser
) {
    suspend fun openStream(scope: ProducerScope<StreamEvent2>) {
        val eventSource = EventSources.createFactory(client)
            .newEventSource(request, SseListener(service, scope))
        
        scope.awaitClose {
            eventSource.cancel()
        }
    }
}
