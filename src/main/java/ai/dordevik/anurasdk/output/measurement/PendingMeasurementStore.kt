/*
 * Keeps a list of pending measurement ids, stored as a JSON array string through the `ViewUtils`
 * delegate, and fetches the server result for each one. `fetchDetails` reads the stored ids and
 * sends one GET per id, one after another, on the IO dispatcher. It keeps a body only when the
 * HTTP code is 2xx and its JSON `ret` is absent, 0 or 200, and logs an analytics event for every
 * other outcome. `parseIds` and `serializeIds` convert between the stored string and a list,
 * dropping blank entries, and `removeMeasurementId` edits the stored list through them.
 */
package ai.dordevik.anurasdk.output.measurement

import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.coroutine.ViewUtils
import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

object PendingMeasurementStore {

    var pendingMeasurementIdsRaw by ViewUtils("ai.dordevik.anurasdk.sample.pendingMeasurementId")

    suspend fun fetchDetails(): List<PendingMeasurementResponse> {
        val ids = parseIds(pendingMeasurementIdsRaw)
        if (ids.isEmpty()) {
            return emptyList()
        }
        val results = mutableListOf<PendingMeasurementResponse>()
        ids.forEach { measurementId ->
            val resp = withContext(Dispatchers.IO) {
                val subPath = "api/fit/dfx/measurement/retrieve"
                // The slash check joins the path to the host with exactly one slash; this constant
                // has no leading slash, so the else branch applies.
                val url = (if (subPath.startsWith("/")) "https://pp.example$subPath" else "https://pp.example/$subPath")
                    .toHttpUrl()
                    .newBuilder()
                    .addQueryParameter("measurementId", measurementId)
                    .build()
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .build()
                HttpExecutor.execute(request) { it }
            }
            when (resp) {
                is HttpSuccess -> {
                    val ret = parseRetCode(resp.data)
                    // For example, HTTP 200 with body `{"ret":500}` is reported, `{}` is accepted
                    // with a null code, and a non-JSON body fails parsing and is reported as
                    // `parse_error`.
                    if (resp.code in 200..299 && ret.parsed && (ret.retCode == null || ret.retCode == 0 || ret.retCode == 200)) {
                        results.add(PendingMeasurementResponse(measurementId, resp.data))
                    } else {
                        reportError(measurementId, resp.code, ret)
                    }
                }

                is HttpFailure -> {
                    reportError(measurementId, resp.code, null)
                }
            }
        }
        // Failed ids are left out of the result but stay in the stored list.
        return results
    }

    /**
     * The input is trimmed first, so " abc " removes "abc"; only the first matching entry goes,
     * and storage is rewritten only when an entry was actually removed.
     */
    fun removeMeasurementId(measurementId: String?) {
        val normalized = measurementId?.trim().orEmpty()
        if (normalized.isBlank()) {
            return
        }
        val ids = parseIds(pendingMeasurementIdsRaw)
        if (ids.remove(normalized)) {
            pendingMeasurementIdsRaw = serializeIds(ids)
        }
    }

    /**
     * It reads the first number of the first object's `Data` array and divides it by `Multiplier`.
     * For example, `{"HR":[{"Data":[7200],"Multiplier":100}]}` gives 72.0; a missing or zero
     * multiplier leaves the value unscaled.
     */
    fun readMetric(json: JSONObject, arrayName: String): Float? {
        val array = json.optJSONArray(arrayName) ?: return null
        if (array.length() == 0) {
            return null
        }
        val obj = array.optJSONObject(0) ?: return null
        val dataArray = obj.optJSONArray("Data") ?: return null
        if (dataArray.length() == 0) {
            return null
        }
        // The NaN default turns a non-numeric entry into a null result instead of a number.
        val raw = dataArray.optDouble(0, Double.NaN)
        if (raw.isNaN()) {
            return null
        }
        val multiplier = obj.optDouble("Multiplier", 1.0)
        val value = if (multiplier != 0.0) raw / multiplier else raw
        return value.toFloat()
    }

    fun parseIds(raw: String): MutableList<String> {
        if (raw.isBlank()) {
            return mutableListOf()
        }
        return try {
            val array = JSONArray(raw)
            val result = mutableListOf<String>()
            for (i in 0 until array.length()) {
                val value = array.optString(i)
                if (value.isNotBlank()) {
                    result.add(value)
                }
            }
            result
        } catch (e: Throwable) {
            // A stored value that is not a JSON array is treated as a single id, so "abc" becomes
            // ["abc"].
            mutableListOf(raw).filter { it.isNotBlank() }.toMutableList()
        }
    }

    fun serializeIds(ids: List<String>): String {
        val array = JSONArray()
        ids.forEach {
            if (it.isNotBlank()) {
                array.put(it)
            }
        }
        return array.toString()
    }

    private data class RetParseResult(
        val parsed: Boolean,
        val retCode: Int?
    )

    private fun parseRetCode(body: String): RetParseResult {
        return try {
            val json = JSONObject(body)
            val retCode = if (json.has("ret")) json.optInt("ret") else null
            RetParseResult(parsed = true, retCode = retCode)
        } catch (e: Throwable) {
            RetParseResult(parsed = false, retCode = null)
        }
    }

    private fun reportError(measurementId: String, httpCode: Int, ret: RetParseResult?) {
        // A null `ret` means the request itself failed; `parse_error` means a body came back but
        // was not a JSON object.
        val retLabel = when {
            ret == null -> "null"
            !ret.parsed -> "parse_error"
            ret.retCode != null -> ret.retCode.toString()
            else -> "null"
        }
        val label = "pending_measurement_error id=$measurementId httpCode=$httpCode ret=$retLabel"
        Analytics.logEvent(
            "event_pending_measurement_error",
            mapOf("error" to label)
        )
    }
}
