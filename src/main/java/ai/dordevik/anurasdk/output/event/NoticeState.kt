package ai.dordevik.anurasdk.output.event

/**
 * State of the notice list screen: the messages loaded so far, shown as a list, as the empty view
 * or under the network-error view.
 */
sealed class NoticeState {
    /** The messages every state carries. */
    val notices: ArrayList<Any>
        get() = when (this) {
            is ShowMsgList -> mList
            is ShowEmptyEvent -> mList
            is ShowErrorEvent -> mList
        }
}
