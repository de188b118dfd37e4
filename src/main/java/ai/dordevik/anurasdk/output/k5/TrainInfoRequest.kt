/*
 * Fetches train info by GET with the train id as a query parameter, runs it through HttpExecutor
 * with a ResultParser, and returns the parsed data or throws via RequestErrors.
 */
package ai.dordevik.anurasdk.output.k5

import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.responses.ResultParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class TrainInfoRequest(private val trainId: Int) {
    suspend fun fetch(): Any? {
        val subPath = "/api/fit/train/info"
        // A leading slash on the sub-path selects the host without a trailing slash, avoiding a
        // double slash.
        val baseUrl = if (subPath.startsWith("/")) "https://backend.example" else "https://backend.example/"
        // The Int id is sent as its decimal string, so 42 gives trainId=42.
        val url = (baseUrl + subPath)
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("trainId", trainId.toString())
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()

        return when (val result = HttpExecutor.execute(request, ResultParser(16))) {
            is HttpSuccess -> result.data
            is HttpFailure -> RequestErrors.throwFailure(result)
        }
    }
}
