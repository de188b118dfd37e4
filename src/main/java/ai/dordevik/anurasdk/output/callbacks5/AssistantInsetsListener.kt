package ai.dordevik.anurasdk.output.callbacks5

import ai.dordevik.anurasdk.output.assistant.AIHealthAssistantScrollTask

import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment

/**
 * Keeps the AI assistant chat above the keyboard (AIHealthAssistantFragment, id 26): the chat root
 * is padded by the keyboard height, or by the system bar height while the keyboard is hidden, and
 * the list scrolls to its newest message when the keyboard opens.
 *
 * This is the app's insets role of callbacks5.CallbackDispatcher, whose other roles are MediaPipe,
 * media3, CameraX and face-tracker SDK internals that stay out of the build.
 */
class AssistantInsetsListener(val id: Int, val target: Any) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeHeight = imeInsets.bottom
        val systemBottom = systemInsets.bottom
        val fragment = target as AIHealthAssistantFragment
        val padded = fragment.binding.root
        val oldPadding = padded.paddingBottom
        // Padding already above the system bar height means the keyboard was shown before.
        // Example: with a bar of 48 and a keyboard of 800, the first call pads 800 and
        // scrolls, and the next call sees 800 > 48 and skips the scroll.
        val isNeedScroll = oldPadding > systemBottom
        // With the keyboard hidden, the padding falls back to the system bar height.
        if (imeHeight > 0) {
            padded.setPadding(0, 0, 0, imeHeight)
        } else {
            padded.setPadding(0, 0, 0, systemBottom)
        }
        if (imeHeight > 0 && !isNeedScroll) {
            // The scroll runs 100 ms later, after the new padding has been applied.
            (fragment.binding.detailView as View).postDelayed(AIHealthAssistantScrollTask(fragment, 0), 100L)
        }
        // The insets are returned unconsumed.
        return insets
    }
}
