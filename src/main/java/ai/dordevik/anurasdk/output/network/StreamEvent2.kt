package ai.dordevik.anurasdk.output.network

/**
 * What an SSE stream sends to its collector: a parsed event (StreamEvent), an error
 * (StreamError), or the end of the stream (CompleteEvent).
 */
sealed class StreamEvent2

object CompleteEvent : StreamEvent2() {
    override fun toString(): String = "Complete"
}
