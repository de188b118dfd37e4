package ai.dordevik.anurasdk.output.assistant

import ai.dordevik.anurasdk.output.dispatch2.DispatchRunnable
import ai.dordevik.anurasdk.output.chat3.ChatMessage
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.midator.pulse.R
import com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment

/**
 * Callback for the assistant screen; [mode] selects which update it handles.
 */
class AssistantStateObserver(
    private val fragment: AIHealthAssistantFragment,
    private val mode: Int
) : (Any?) -> Unit {

    /**
     * The type of value depends on mode: 0 and 3 take a String, 1 an Int, 2 a List of ChatMessage,
     * 4 and above a Boolean. A mismatch throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Suggestion clicked: send it as a message
                val suggestion = value as String
                fragment.getViewModel().sendMessage(suggestion)
            }
            1 -> {
                // Top margin of the caption space
                val margin = value as Int
                val params = fragment.getBinding().caption.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, margin, 0, 0)
                fragment.getBinding().caption.layoutParams = params
            }
            2 -> {
                // New message list: decide whether to scroll to the bottom, then submit
                @Suppress("UNCHECKED_CAST")
                val messages = value as List<ChatMessage>
                if (!fragment.isViewBound) return
                val countChanged = messages.size != fragment.lastMessageCount
                fragment.lastMessageCount = messages.size
                val layoutManager = fragment.getBinding().messageList.layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // Counts as at the bottom when the last item is visible or the list cannot scroll
                // further down. With 10 items, lastVisible 9 is at the bottom; lastVisible 7 while
                // still scrollable is not. itemCount here is still the old list's size.
                val atBottom = !(lastVisible < fragment.adapter.itemCount - 1 &&
                        fragment.getBinding().messageList.canScrollVertically(1))
                // A new message always scrolls. A content-only update scrolls only if the user was
                // already at the bottom.
                fragment.shouldScrollToBottom = countChanged || atBottom
                // The runnable runs once the diffed list is committed, so it acts on the decision
                // above.
                fragment.adapter.submitList(messages, DispatchRunnable(14, fragment, messages))
            }
            3 -> {
                // Sync input text without resetting an identical value
                val text = value as String
                // Setting identical text would needlessly move the cursor and fire text listeners
                // again.
                if (fragment.isViewBound && fragment.getBinding().header.text.toString() != text) {
                    fragment.getBinding().header.setText(text)
                    fragment.getBinding().header.setSelection(text.length)
                }
            }
            4 -> {
                // Send button is enabled only when sending is possible and nothing is being generated
                val canSend = value as Boolean
                if (fragment.isViewBound) {
                    // This matches the rule in the generating branch: enabled only when sending is
                    // possible and nothing is generating.
                    fragment.getBinding().ring.isEnabled =
                        canSend && !fragment.getViewModel().isGenerating.value!!
                }
            }
            else -> {
                // While generating, the input is disabled and shows a different hint
                val generating = value as Boolean
                if (!fragment.isViewBound) return
                fragment.getBinding().header.isEnabled = !generating
                fragment.getBinding().ring.isEnabled = !generating && fragment.getViewModel().canSend.value!!
                if (generating) {
                    fragment.getBinding().header.hint = fragment.resources.getString(R.string.dd_assistant_generating)
                } else {
                    fragment.getBinding().header.hint = fragment.resources.getString(R.string.dd_input_hint)
                }
            }
        }
    }
}
