/*
 * Updates the training video screen from observed values, with kind choosing what the incoming
 * value means and which views it changes. Except for kind 0, which ignores the value, each branch
 * casts it to the type it expects (a phase, Long, Boolean or Int), so a null or wrongly typed
 * value throws. Several branches read the current action index, phase and remaining seconds from
 * the fragment's view model before writing text, progress, icons, colours or margins into its
 * binding. The pre-training branch also posts the view model's tick runnable on its handler, and
 * the summary branch either asks for portrait or replaces the fragment.
 */
package ai.dordevik.anurasdk.output.trainvideo

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.get
import com.midator.pulse.R
import com.midator.pulse.exercise.train.fragment.TrainVideoFragment
import com.google.android.material.progressindicator.BaseProgressIndicator
import ai.dordevik.anurasdk.output.widget.VideoProgressView
import ai.dordevik.anurasdk.output.train.TrainPhase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TrainVideoCallback(val fragment: TrainVideoFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                // A null index falls back to the first action, and getOrNull turns an index past
                // the end into an empty name instead of a crash.
                val position = fragment.viewModel.currentActionIndex.value ?: 0
                val action = fragment.viewModel.actions.getOrNull(position)
                fragment.binding.matrixValues.text = action?.name.orEmpty()
            }
            1 -> {
                when (p0 as TrainPhase) {
                    TrainPhase.TRAIN -> {
                        val position = fragment.viewModel.currentActionIndex.value ?: 0
                        val action = fragment.viewModel.actions.getOrNull(position)

                        // A missing action or duration, or a duration of zero or less, leaves the
                        // text as it was.
                        action?.duration?.let { total ->
                            if (total > 0) {
                                // The duration is taken as seconds, for example 95 becomes 95000
                                // ms and is shown as 01:35.
                                val toDate = Date(total * 1000)

                                val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
                                // The value is a duration, so it must not be shifted by the local time zone
                                simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                                val data = simpleDateFormat.format(toDate)
                                val binding = fragment.binding
                                (binding.anchorPoint as TextView).text = data
                            }
                        }
                    }
                    TrainPhase.SUMMARY -> {
                        // In landscape this only asks for portrait and does not replace the
                        // fragment.
                        if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // 在这个屏幕下切换回为竖屏
                            fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        } else {
                            // 在竖屏下直接跳转到下一个页面
                            fragment.parentFragmentManager.beginTransaction()
                                .replace( com.midator.pulse.R.id.fragment_container, ParentViewHolder())
                                .commitAllowingStateLoss()
                        }
                    }
                    TrainPhase.PRE_TRAIN -> {
                        val binding = fragment.binding
                        (binding.anchorPoint as TextView).text = fragment.getString(R.string.exercise_train_prepare)

                        // Bars of the actions already done are full, the rest start empty
                        val index = fragment.viewModel.currentActionIndex.value ?: 0
                        if (index > 0) {
                            for (i in 0 until index) {
                                // The get extension throws when the index is past the last child,
                                // so actionGroupProgress needs at least one child per action.
                                val matrix = binding.actionGroupProgress[i]

                                if (matrix is VideoProgressView) {
                                    matrix.progress = matrix.maxProgress
                                }

                            }
                        }

                        val size = fragment.viewModel.actions.size

                        // Example: index 2 with 5 actions fills bars 0 and 1 and empties bars 2 to
                        // 4.
                        for (i in index until size) {
                            val matrix = binding.actionGroupProgress[i]

                            if (matrix is VideoProgressView) {
                                matrix.progress = 0F
                            }

                        }

                        // Posts the view model's tickRunnable to run once, 1000 ms from now; any
                        // repeats are left to that runnable.
                        fragment.viewModel.handler.postDelayed(fragment.viewModel.tickRunnable, 1000L)
                    }
                }
            }
            2 -> {
                // The value becomes the maximum of the skewMatrix bar, which kind 3 then fills.
                val total = p0 as Long
                val binding = fragment.binding
                (binding.skewMatrix as ProgressBar).max = total.toInt()
            }
            3 -> {
                // The value is used both as the bar's progress and as the amount subtracted from
                // remainingSeconds for the countdown text.
                val it = p0 as Long
                val binding = fragment.binding

                val phase = fragment.viewModel.phase.value
                if (phase == TrainPhase.TRAIN) {
                    val remaining = fragment.viewModel.remainingSeconds.value ?: 0L

                    // With no remaining time, or outside TRAIN, the countdown text keeps its old
                    // value, but the progress below is still set.
                    if (remaining > 0) {

                        // Example: remaining 30 and a value of 12 give 18000 ms, shown as 00:18.
                        val currentToal = (remaining - it) * 1000

                        val toDate = Date(currentToal)
                        val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
                        // The value is a duration, so it must not be shifted by the local time zone
                        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val data = simpleDateFormat.format(toDate)

                        (binding.anchorPoint as TextView).text = data

                    }
                }


                (binding.skewMatrix as ProgressBar).progress = it.toInt()

                // Only during TRAIN does the current action's own bar follow the value, and that
                // index must also be within actionGroupProgress's children.
                if (fragment.viewModel.phase.value == TrainPhase.TRAIN) {
                    val index = fragment.viewModel.currentActionIndex.value ?: 0

                    val matrix = binding.actionGroupProgress[index]

                    if (matrix is VideoProgressView) {
                        matrix.progress = it.toFloat()
                    }
                }


            }


            4 ->{
                // true picks the pause icon and the red indicator colour, while false picks the
                // play icon and the pause colour.
                val it = p0 as Boolean
                val binding = fragment.binding

                if (it == true) {
                    (binding.skew as ImageView).setImageResource(R.drawable.exercise_video_pause)
                } else {
                    (binding.skew as ImageView).setImageResource(R.drawable.exercise_video_play)
                }

                (binding.skewMatrix as BaseProgressIndicator<*>).setIndicatorColor(if (it == true) fragment.resources.getColor(R.color.primary_red) else fragment.resources.getColor(R.color.exercise_video_progress_color_pause))

            }

            5 -> {
                val it = p0 as Int

                val binding = fragment.binding

                val params = binding.rotateMatrix.layoutParams
                // The cast throws if rotateMatrix's parent does not give it margin layout params.
                val marginParams = params as ViewGroup.MarginLayoutParams
                val start = marginParams.marginStart
                val top = marginParams.topMargin
                val end = marginParams.marginEnd

                // The value becomes the bottom margin in pixels, and the start, top and end
                // margins are kept.
                marginParams.setMargins(start, top, end, it)

                // Assigning layoutParams back makes the view request a new layout, so the changed
                // margin takes effect.
                binding.rotateMatrix.layoutParams = params

            }
            else -> {

                // Any kind outside 0 to 5 ends up here and sets the top margin of scale in pixels,
                // keeping its other margins.
                val it = p0 as Int

                val binding = fragment.binding

                val params = (binding.scale as View).layoutParams
                val marginParams = params as ViewGroup.MarginLayoutParams
                val start = marginParams.marginStart
                val end = marginParams.marginEnd
                val bottom = marginParams.bottomMargin

                marginParams.setMargins(start, it, end, bottom)
                (binding.scale as View).layoutParams = params
            }
        }
    }
}
