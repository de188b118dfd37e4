/*
 * Uploads a review-reward screenshot and fetches the reward earned so far, each as one HTTP call
 * through HttpExecutor. Both methods build an OkHttp request for an ApiPaths URL and pass it to
 * HttpExecutor with a ResultParser. An HttpSuccess's data is cast to the expected result type, and
 * an HttpFailure is rethrown as ApiException with the failure's code and message. Only
 * content-style paths in uploadScreenshot need AppContextHolder to hold a context.
 */
package ai.dordevik.anurasdk.output.api

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.network.ApiPaths
import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.responses.ResultParser
import ai.dordevik.anurasdk.output.review.ReviewRewardInfo
import ai.dordevik.anurasdk.output.review.ReviewRewardResult

import android.net.Uri

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object ReviewApi {

    /**
     * Uploads the review screenshot at [path] (a content Uri or a file path) and returns the
     * server's verdict; a refused upload is thrown as ApiException with the server's code.
     */
    suspend fun uploadScreenshot(path: String): ReviewRewardResult {
        val uri = Uri.parse(path)
        val bytes = if (uri.scheme == null || uri.scheme == "file") {
            // If parsing yields no path part, the raw string is used as the file path.
            File(uri.path ?: path).readBytes()
        } else {
            val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: throw IllegalStateException("cannot read $path")
        }
        // The whole image is held in memory and sent as one multipart form part named "file".
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", "screenshot", bytes.toRequestBody("image/*".toMediaType()))
            .build()
        val request = Request.Builder().url(ApiPaths.url(ApiPaths.REVIEW_UPLOAD)).post(body).build()
        // The parser built here must produce a ReviewRewardResult, or the cast on success throws
        // ClassCastException.
        return when (val result = HttpExecutor.execute(request, ResultParser(15))) {
            is HttpSuccess -> result.data as ReviewRewardResult
            is HttpFailure -> throw ApiException(result.code, result.message)
        }
    }

    /** The reward this device's passed reviews earned (ApiPaths.REVIEW_INFO). */
    suspend fun queryRewardInfo(): ReviewRewardInfo {
        val request = Request.Builder().url(ApiPaths.url(ApiPaths.REVIEW_INFO)).get().build()
        return when (val result = HttpExecutor.execute(request, ResultParser(14))) {
            is HttpSuccess -> result.data as ReviewRewardInfo
            is HttpFailure -> throw ApiException(result.code, result.message)
        }
    }
}
