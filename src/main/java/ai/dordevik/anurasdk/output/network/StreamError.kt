/*
 * Stream element that reports a failure with a numeric code and a message. Two instances are equal
 * when both code and message match, and hashCode combines both fields with a factor of 31, which
 * keeps it consistent with equals.
 */
package ai.dordevik.anurasdk.output.network

internal class StreamError(
    val code: Int,
    val message: String
) : StreamEvent2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamError) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "Error(code=$code, message=$message)"
    }
}
