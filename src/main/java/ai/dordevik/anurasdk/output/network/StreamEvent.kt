/*
 * Stream element carrying one parsed StreamChatResult. Equality, hash code and string form all
 * delegate to that result, so two events holding equal results are equal.
 */
package ai.dordevik.anurasdk.output.network

import com.midator.pulse.feature.aichat.request.StreamChatResult

internal class StreamEvent(
    val data: StreamChatResult
) : StreamEvent2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamEvent) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "Event(data=$data)"
    }
}
