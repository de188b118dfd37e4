/*
 * Builds a new-chat request, encodes it with the shared serverJson, posts it to the chat-session
 * path through HttpExecutor, and returns the session id that ResultParser kind 4 reads from the
 * reply.
 */
package ai.dordevik.anurasdk.output.chatstream

import ai.dordevik.anurasdk.output.camera2.serverJson
import ai.dordevik.anurasdk.output.network.ApiPaths
import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.responses.ResultParser

import com.midator.pulse.feature.aichat.request.NewChatParam

import java.util.Locale

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Opens an AI chat session on the server; its id goes with every StreamChatApi.streamChat call.
 */
object ChatService {

    /** The new session's id; a failure is thrown to the caller. */
    suspend fun createSession(): String {
        // Only lang carries data, taken from the default locale's language code (such as "en");
        // the prompts, limits, model list and callback are sent empty or zero.
        val param = NewChatParam(
            prompt = "",
            lang = Locale.getDefault().language,
            systemPrompt = "",
            businessCode = "",
            maxRounds = 0,
            maxTokens = "",
            models = mutableListOf(),
            callback = "",
            customData = ""
        )
        val body = serverJson.encodeToString(NewChatParam.serializer(), param)
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url(ApiPaths.url(ApiPaths.CHAT_SESSION)).post(body).build()
        // On success the parsed data is taken as the id; on failure its cause is rethrown, or an
        // IllegalStateException carrying its message when it has no cause.
        return when (val result = HttpExecutor.execute(request, ResultParser(4))) {
            is HttpSuccess -> result.data as String
            is HttpFailure -> throw result.cause ?: IllegalStateException(result.message)
        }
    }
}
