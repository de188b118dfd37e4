package ai.dordevik.anurasdk.output.chat3

/** The kinds of row in the assistant's chat list; [viewType] is the adapter's view type. */
enum class MessageType {
    HELLO_MESSAGE,
    SUGGESTION,
    AI_MESSAGE,
    USER_MESSAGE,
    SYSTEM;

    fun viewType(): Int = ordinal
}
