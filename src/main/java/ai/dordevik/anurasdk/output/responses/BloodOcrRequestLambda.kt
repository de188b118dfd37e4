/*
 * Posts an image string to the blood OCR endpoint and returns the parsed reading. run wraps
 * imageData in a one-key JSON object under "images", encodes it with serverJson as a UTF-8 JSON
 * body, and sends it through HttpExecutor with ResultParser kind 0, which decodes the response
 * body into BloodOcrResult. The call suspends until the executor finishes.
 */
package ai.dordevik.anurasdk.output.responses

import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.camera2.serverJson

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class BloodOcrRequestLambda(private val imageData: String) {
    suspend fun run(): BloodOcrResult {
        val payload: Map<String, String> = mapOf("images" to imageData)
        val requestBody = serverJson.encodeToString(
            MapSerializer(String.serializer(), String.serializer()),
            payload
        )
            .toRequestBody("application/json; charset=utf-8".toMediaType())

        val request = Request.Builder()
            .url(
                if ("/api/fit/ai/blood/ocr".startsWith("/"))
                    ("https://api.example/api/fit/ai/blood/ocr").toHttpUrl()
                else
                    ("https://api.example/${"/api/fit/ai/blood/ocr"}").toHttpUrl()
            )
            .post(requestBody)
            .build()

        // Kind 0 is the ResultParser branch that decodes BloodOcrResult, which is why the success
        // data can be cast to it.
        return when (val result = HttpExecutor.execute(
            request = request,
            parser = ResultParser(
                0
            )
        )) {
            is HttpSuccess -> result.data as BloodOcrResult
            is HttpFailure -> {
                // Failures come out as exceptions: the underlying cause when there is one,
                // otherwise an IllegalStateException carrying the failure message.
                throw result.cause ?: IllegalStateException(result.message)
            }
        }
    }
}
