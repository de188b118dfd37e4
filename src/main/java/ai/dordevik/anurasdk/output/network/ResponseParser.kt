package ai.dordevik.anurasdk.output.network

import com.midator.pulse.request.HttpResult

/**
 * Turns a response's HTTP status and body text into a result; RequestExecutor calls it for every
 * response that has a body.
 */
fun interface ResponseParser {
    fun parse(code: Int, body: String): HttpResult<*>
}
