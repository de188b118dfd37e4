/*
 * Fetches the train list with a parameterless GET through HttpExecutor and a ResultParser,
 * returning the parsed data or throwing via RequestErrors.
 */
package ai.dordevik.anurasdk.output.k5

import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.responses.ResultParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class TrainListRequest() {
    suspend fun fetch(): Any? {
        val subPath = "/api/fit/train"
        val baseUrl = if (subPath.startsWith("/")) "https://backend.example" else "https://backend.example/"
        // With no query parameters, the joined string is parsed straight into an HttpUrl, and
        // toHttpUrl throws if it is malformed.
        val url = (baseUrl + subPath).toHttpUrl()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()

        return when (val result = HttpExecutor.execute(request, ResultParser(17))) {
            is HttpSuccess -> result.data
            is HttpFailure -> RequestErrors.throwFailure(result)
        }
    }
}
