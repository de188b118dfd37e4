/*
 * Sends a GET to the token endpoint with fixed client fields, the device id and a shortened
 * version as query parameters. It returns whatever HttpExecutor yields with ResultParser(4).
 */
package ai.dordevik.anurasdk.output.measurement

import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.responses.ResultParser
import com.midator.pulse.request.HttpResult
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/** Requests a client token; the version is cut to at most 12 characters. */
suspend fun tokenRequest(deviceId: String, sdkVersion: String): HttpResult<*> {
    // The map keeps insertion order, which sets the query order; a 15-character version keeps only
    // its first 12.
    val params = mutableMapOf<String, String>(
        "isCnDomain" to "true",
        "deviceTypeID" to "ANDROID_PHONE",
        "name" to deviceId,
        "identifier" to "DFXCLIENT",
        "version" to if (sdkVersion.length > 12) sdkVersion.take(12) else sdkVersion,
        "refresh" to "true",
    )
    val request = Request.Builder()
        .url(apiUrl("/api/fit/dfx/token").toHttpUrl().newBuilder().let { builder ->
            params.forEach { (key, value) -> builder.addQueryParameter(key, value) }
            builder.build()
        }).get().build()
    // The executor result is cast to HttpResult for the caller.
    return HttpExecutor.execute(request, ResultParser(4)) as HttpResult<*>
}
