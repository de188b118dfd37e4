/*
 * Shared POST helper for the food screens: the JSON body is encoded with serverJson, sent through
 * HttpExecutor, and the answer is parsed by the ResultParser chosen by kind. Callers cast the
 * untyped result themselves.
 */
package ai.dordevik.anurasdk.output.viewmodel

import ai.dordevik.anurasdk.output.camera2.serverJson
import ai.dordevik.anurasdk.output.network.ApiPaths
import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.responses.ResultParser
import kotlinx.serialization.json.JsonElement
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** POSTs [body] as JSON to the app server's [path]; the result parsed by ResultParser([kind]), a failure thrown. */
internal suspend fun postFood(path: String, body: JsonElement, kind: Int): Any? {
    val requestBody = serverJson.encodeToString(JsonElement.serializer(), body)
        .toRequestBody("application/json; charset=utf-8".toMediaType())
    val request = Request.Builder().url(ApiPaths.url(path)).post(requestBody).build()
    // A failure with no cause still throws, as an IllegalStateException carrying the failure's
    // message, so a return value only ever comes from HttpSuccess.
    return when (val result = HttpExecutor.execute(request, ResultParser(kind))) {
        is HttpSuccess -> result.data
        is HttpFailure -> throw result.cause ?: IllegalStateException(result.message)
    }
}
