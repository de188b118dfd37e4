package ai.dordevik.anurasdk.output.assistant

import com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment

/**
 * Scrolls the assistant chat to its last message: [mode] 0 after the keyboard opened, 1 after a new
 * message list was committed while a reply streams in.
 */
class AIHealthAssistantScrollTask(
    private val fragment: AIHealthAssistantFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        fragment.scrollToBottom()
    }
}
