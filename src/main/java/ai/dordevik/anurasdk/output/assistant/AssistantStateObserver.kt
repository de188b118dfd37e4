package ai.dordevik.anurasdk.output.assistant

import ai.dordevik.anurasdk.output.dispatch2.DispatchRunnable
import ai.dordevik.anurasdk.output.chat3.ChatMessage
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
                fragment.viewModel.sendMessage(suggestion)
            }
            1 -> {
                // Top margin of the caption space
                val margin = value as Int
                val params = fragment.binding.description.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, margin, 0, 0)
                fragment.binding.description.layoutParams = params
            }
            2 -> {
                // New message list: decide whether to scroll to the bottom, then submit
                @Suppress("UNCHECKED_CAST")
                val messages = value as List<ChatMessage>
                if (!fragment.isViewBound) return
                val countChanged = messages.size != fragment.scrollPosition
                fragment.scrollPosition = messages.size
                val layoutManager = (fragment.binding.detailView as RecyclerView).layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // Counts as at the bottom when the last item is visible or the list cannot scroll
                // further down. With 10 items, lastVisible 9 is at the bottom; lastVisible 7 while
                // still scrollable is not. itemCount here is still the old list's size.
                val atBottom = !(lastVisible < fragment.adapter.itemCount - 1 &&
                        (fragment.binding.detailView as RecyclerView).canScrollVertically(1))
                // A new message always scrolls. A content-only update scrolls only if the user was
                // already at the bottom.
                fragment.isLoading = countChanged || atBottom
                // The runnable runs once the diffed list is committed, so it acts on the decision
                // above.
                fragment.adapter.submitList(messages, DispatchRunnable(14, fragment, messages))
            }
            3 -> {
                // Sync input text without resetting an identical value
                val text = value as String
                // Setting identical text would needlessly move the cursor and fire text listeners
                // again.
                if (fragment.isViewBound && (fragment.binding.user as EditText).text.toString() != text) {
                    (fragment.binding.user as EditText).setText(text)
                    (fragment.binding.user as EditText).setSelection(text.length)
                }
            }
            4 -> {
                // Send button is enabled only when sending is possible and nothing is being generated
                val canSend = value as Boolean
                if (fragment.isViewBound) {
                    // This matches the rule in the generating branch: enabled only when sending is
                    // possible and nothing is generating.
                    fragment.binding.wrapper.isEnabled =
                        canSend && !fragment.viewModel.loading.value!!
                }
            }
            else -> {
                // While generating, the input is disabled and shows a different hint
                val generating = value as Boolean
                if (!fragment.isViewBound) return
                (fragment.binding.user as EditText).isEnabled = !generating
                fragment.binding.wrapper.isEnabled = !generating && fragment.viewModel.canSend.value!!
                if (generating) {
                    (fragment.binding.user as EditText).hint = fragment.resources.getString(R.string.dd_assistant_generating)
                } else {
                    (fragment.binding.user as EditText).hint = fragment.resources.getString(R.string.dd_input_hint)
                }
            }
        }
    }
}
