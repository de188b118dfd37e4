/*
 * Sends one streaming chat request and exposes its server-sent events as a cold flow. streamChat
 * serialises the session id, message id and content with serverJson into a JSON POST body and
 * builds the request once. It then hands that request, the shared HttpExecutor client and a fresh
 * StreamParser to SseFlow. Nothing is sent until the returned flow is collected, and the producer
 * then runs on the IO dispatcher.
 */
package ai.dordevik.anurasdk.output.chatstream

import ai.dordevik.anurasdk.output.camera2.serverJson
import ai.dordevik.anurasdk.output.network.SseFlow
import ai.dordevik.anurasdk.output.parser.StreamParser
import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.StreamEvent2
import com.midator.pulse.feature.aichat.request.StreamChatParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object StreamChatApi {
    val chatService = ChatService

    @JvmStatic
    fun streamChat(
        sessionId: String,
        messageId: String,
        content: String
    ): Flow<Any?> {
        // The arguments are positional, so their order must match StreamChatParam's constructor.
        val param = StreamChatParam(
            sessionId,
            messageId,
            "doubao-seed-2-0-lite",
            emptyList(),
            emptyList(),
            content,
            1,
            0,
            "",
            1.0f
        )
        val json = serverJson.encodeToString(StreamChatParam.serializer(), param)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        // This path starts with a slash, so the first branch below is taken and no second slash is
        // added.
        val subPath = "/api/v1/ai/chat/completions/stream/v1"
        // Join the base address and the sub path with exactly one slash
        val url = if (subPath.startsWith("/")) {
            "https://api.example$subPath"
        } else {
            "https://api.example/$subPath"
        }
        val request = Request.Builder().url(url.toHttpUrl()).post(body).build()
        val parser = StreamParser()
        val okClient = HttpExecutor.client
        return callbackFlow<StreamEvent2> { SseFlow(request, okClient, parser).openStream(this) }.flowOn(Dispatchers.IO)
    }
}
