/*
 * Uploads a file in two steps: a JSON POST of its name to the presign endpoint, parsed by
 * PresignResultParser through HttpExecutor, then a PUT of the raw file bytes to the returned
 * presigned URL on the lazily built upload client. Both steps run on Dispatchers.IO. The caller
 * gets the fileUrl from the presign reply only when the PUT answers with a 2xx status; a failed
 * presign, a non-2xx upload or a thrown exception yields null.
 */
package ai.dordevik.anurasdk.output.measurement

import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.presign.PresignResultParser
import ai.dordevik.anurasdk.output.providers.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * For example, apiUrl("a/b") and apiUrl("/a/b") both give this base followed by "/a/b".
 */
internal const val API_BASE_URL = "https://service.example"

/** Joins [subPath] onto the API host, inserting a slash when the path lacks a leading one. */
internal fun apiUrl(subPath: String): String =
    if (subPath.startsWith("/")) API_BASE_URL + subPath else "$API_BASE_URL/$subPath"

object MeasureRecordUploader {

    /**
     * Built on the first read of value and reused for every later upload.
     */
    val uploadClient = lazy(ServiceFactory(22))

    /** Requests a presigned URL for [file], uploads it there and returns the resulting file URL, or null on failure. */
    suspend fun uploadFile(file: File): String? {
        val fileName = file.name
        val presignResult = withContext(Dispatchers.IO) {
            val requestBody = JSONObject().apply { put("filename", fileName) }.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            val uploadPresignRequest = Request.Builder()
                .url(apiUrl("/api/fit/file/upload/presign").toHttpUrl())
                .post(requestBody)
                .build()
            val presignResultType = PresignResultParser()
            HttpExecutor.execute(uploadPresignRequest, presignResultType)
        }
        // Returns before the file is read when the presign request fails.
        if (presignResult is HttpFailure) return null
        presignResult as HttpSuccess<*>
        val presignData = presignResult.data as PresignResult

        val uploadSuccess = withContext(Dispatchers.IO) {
            try {
                // A null media type gives the body no Content-Type of its own.
                val fileBody = file.asRequestBody(null)
                val requestPut = Request.Builder()
                    .url(presignData.presignedUrl)
                    .put(fileBody)
                    .build()
                val fileSize = file.length()
                val response = (uploadClient.value as OkHttpClient).newCall(requestPut).execute()
                val isSuccess = response.isSuccessful
                // Closing releases the connection; the status was read beforehand.
                response.close()
                val code = response.code
                isSuccess
            } catch (e: Exception) {
                // Read or network errors become false, so uploadFile returns null instead of
                // throwing.
                false
            }
        }

        return if (uploadSuccess) presignData.fileUrl else null
    }
}
