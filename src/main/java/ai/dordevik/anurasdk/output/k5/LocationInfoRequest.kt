/*
 * Fetches location info with a GET that carries the location id as a query parameter. The request
 * runs through HttpExecutor with a ResultParser. Success returns the parsed data, and failure is
 * thrown through RequestErrors.
 */
package ai.dordevik.anurasdk.output.k5

import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.responses.ResultParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class LocationInfoRequest(private val locationId: String) {
    suspend fun fetch(): Any? {
        val subPath = "/api/fit/location/info"
        // The sub-path starts with a slash, so the host without a trailing slash is chosen and
        // joining them gives exactly one slash.
        val baseUrl = if (subPath.startsWith("/")) "https://backend.example" else "https://backend.example/"
        val url = (baseUrl + subPath)
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("locationId", locationId)
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()

        return when (val result = HttpExecutor.execute(request, ResultParser(18))) {
            is HttpSuccess -> result.data
            is HttpFailure -> RequestErrors.throwFailure(result)
        }
    }
}
