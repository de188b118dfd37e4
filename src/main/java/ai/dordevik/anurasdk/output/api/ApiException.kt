package ai.dordevik.anurasdk.output.api

/**
 * A request the server refused: code is the envelope's ret (or the HTTP status), msg its message.
 */
class ApiException(val code: Int, val msg: String?) : Exception("code=$code, msg=$msg")
