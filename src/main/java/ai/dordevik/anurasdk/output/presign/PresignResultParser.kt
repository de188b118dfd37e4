package ai.dordevik.anurasdk.output.presign

import ai.dordevik.anurasdk.output.measurement.PresignResult

import com.midator.pulse.request.ResponseParser

import org.json.JSONObject

/**
 * Reads the presign answer's result {presignedUrl, fileUrl}. A result without a presignedUrl
 * gives null, which the envelope parser turns into a failure; fileUrl may be empty.
 */
class PresignResultParser : ResponseParser() {
    override fun parseData(result: String): Any? {
        val json = JSONObject(result)
        val presignedUrl = json.optString("presignedUrl", "")
        if (presignedUrl.isBlank()) {
            return null
        }
        return PresignResult(presignedUrl, json.optString("fileUrl", ""))
    }
}
