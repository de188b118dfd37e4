package ai.dordevik.anurasdk.output.measurement

import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.responses.ResultParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/** Fetches the study id; yields an empty string when the request does not succeed. */
suspend fun studyIdRequest(): Any? {
    val request = Request.Builder()
        .url(apiUrl("/api/fit/dfx/study/id").toHttpUrl().newBuilder().build())
        .get().build()
    val result = HttpExecutor.execute(request, ResultParser(3))
    // Any non-success result yields an empty string, never null, so an empty value also stands for
    // failure.
    return when (result) {
        is HttpSuccess<*> -> result.data
        else -> ""
    }
}
