package com.midator.pulse.request

/**
 * A request that did not give usable data: an HTTP status outside 2xx, an envelope whose ret is
 * not 200, a body that could not be read or parsed (100401), or a call that threw (100400, with
 * the exception as cause).
 */
class HttpFailure(
    val code: Int
) : HttpResult<Nothing>() {
    var message: String = ""
    var cause: Throwable? = null

    override fun toString(): String {
        return "Failure(code=$code, message=$message)"
    }
}
