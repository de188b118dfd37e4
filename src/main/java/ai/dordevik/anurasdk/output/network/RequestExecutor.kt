/*
 * Runs one blocking OkHttp call and turns it into an HttpResult in two phases. The first phase
 * maps a 2xx response to HttpSuccess holding the still-open Response, any other status to
 * HttpFailure with that status code, and any thrown exception to code 100400. Non-2xx responses
 * are closed at once. The second phase reads a successful body as a string and passes non-blank
 * text, with the status code, to parser. An empty body or any read or parse exception gives
 * 100401. The response is closed in every case.
 */
package ai.dordevik.anurasdk.output.network

import com.midator.pulse.request.HttpResult

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly

/**
 * 请求执行器 - 负责执行HTTP请求
 */
class RequestExecutor(
    private val client: OkHttpClient,
    private val request: Request,
    private val parser: ResponseParser
) {
    suspend fun execute(): HttpResult<*> {
        // 只有失败的响应在这里关闭；成功的响应在读取 body 后关闭
        var failedResponse: Response? = null
        val httpResult: HttpResult<*> = try {
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                HttpSuccess(response.code, response)
            } else {
                failedResponse = response
                HttpFailure(response.code).also {
                    it.message = "http request error(${it.code})"
                }
            }
        } catch (exception: Exception) {
            HttpFailure(100400).also {
                it.message = exception.message ?: ""
                it.cause = exception
            }
        } finally {
            failedResponse?.closeQuietly()
        }

        return when (httpResult) {
            is HttpSuccess -> {
                val response2 = httpResult.data as Response
                try {
                    val responseBody = response2.body?.string() ?: ""
                    
                    if (responseBody.isNotBlank()) {
                        parser.parse(response2.code, responseBody)
                    } else {
                        HttpFailure(100401).also {
                            it.message = "response body is empty"
                        }
                    }
                } catch (e: Exception) {
                    HttpFailure(100401).also {
                        it.message = "response body parse failed: ${e.message}"
                        it.cause = e
                    }
                } finally {
                    response2.close()
                }
            }
            is HttpFailure -> {
                // Only failures caused by an exception carry a cause, so only those print a stack
                // trace.
                httpResult.cause?.printStackTrace()
                httpResult
            }
        }
    }
}
