/*
 * Turns one click into a call on the shared view model or the activity, chosen by [kind]. Each
 * click reads the current action index first; previous and next do nothing at the ends of the
 * list.
 */
package ai.dordevik.anurasdk.output.trainvideo

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import com.midator.pulse.exercise.train.fragment.TrainVideoFragment

/**
 * Controls of the workout video: 0 play/pause, 1 full screen (turns the screen), 2 back,
 * 3 previous action, any other kind the next action.
 */
class ViewClickListener(private val fragment: TrainVideoFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val model = fragment.viewModel
        val index = model.currentActionIndex.value ?: 0
        when (kind) {
            // A null isPlaying counts as not playing, so the click resumes.
            0 -> if (model.isPlaying.value == true) model.pause() else model.resume()
            // Flips by the current configuration: landscape asks for portrait, any other
            // orientation asks for landscape.
            1 -> fragment.requireActivity().requestedOrientation =
                if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            2 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            // prepare() restarts the chosen action from its prepare phase, zeroing the phase
            // clock.
            3 -> if (index > 0) model.prepare(index - 1)
            else -> if (index + 1 < model.actions.size) model.prepare(index + 1)
        }
    }
}
