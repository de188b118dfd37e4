package ai.dordevik.anurasdk.output.nav

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.midator.pulse.feature.notice.ui.activity.MsgDetailActivity

/**
 * One listener type serves many callback interfaces. Each override casts target and argument to
 * the types its branch expects, so a mismatched pair throws ClassCastException when the callback
 * fires.
 * R8 had merged library lambdas into it (navigation-ui, camera-camera2/extensions/core/lifecycle/
 * video, media3-exoplayer analytics, fragment special effects, mediapipe FrameProcessor, the rPPG
 * SDK's frame tracker, the phone-login SDK's input pages); those parts are cut, the app's inset
 * branch stays.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            // Only the first call pads the layout, and the initialized flag blocks repeats. Later
            // inset changes such as rotation are not reapplied.
            22 -> run {
                val activity = target as MsgDetailActivity
                if (!activity.initialized) {
                    // Uses the status-bar top only, so the layout is padded at the top and never
                    // at the sides or bottom.
                    val systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars())
                    (argument as ConstraintLayout).setPadding(0, systemBars.top, 0, 0)
                    activity.initialized = true
                }
                // Returns the insets unconsumed so child views still receive them.
                windowInsetsCompat
            }
            // Kinds 27 and the rest were the phone-login SDK's input pages' inset lambdas (cut).
            else -> windowInsetsCompat
        }
    }
}
