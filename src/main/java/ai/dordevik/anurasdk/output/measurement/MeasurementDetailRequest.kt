package ai.dordevik.anurasdk.output.measurement

import ai.dordevik.anurasdk.output.network.HttpExecutor

import com.midator.pulse.request.HttpResult

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * GETs the stored result of one measurement from the pp host; a 2xx answer is a success carrying
 * the raw body text (the same request PendingMeasurementStore.fetchDetails makes for each id).
 */
suspend fun fetchMeasurementDetail(measurementId: String): HttpResult<String> {
    val url = "https://pp.example/api/fit/dfx/measurement/retrieve".toHttpUrl()
        .newBuilder()
        .addQueryParameter("measurementId", measurementId)
        .build()
    return HttpExecutor.execute(Request.Builder().url(url).get().build()) { it }
}
