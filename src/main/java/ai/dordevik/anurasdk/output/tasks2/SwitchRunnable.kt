/*
 * A Runnable whose kind selects one action on target. Kind 2 re-enables a View. Kind 10 runs a
 * once-per-second playback timer for a TrainExitViewModel, updating its current seconds and
 * reposting itself on the model's handler until the position reaches the total.
 */
package ai.dordevik.anurasdk.output.tasks2

import ai.dordevik.anurasdk.output.train.TrainExitViewModel

import android.view.View

import androidx.media3.common.Player

class SwitchRunnable : Runnable {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(type: Int, obj: Any?) {
        this.kind = type
        this.target = obj
    }

    override fun run() {
        // Any kind but 2 and 10 falls to the else branch and throws NullPointerException.
        when (kind) {
            2 -> (target as View).setEnabled(true)
            10 -> {
                val trainExitViewModel: TrainExitViewModel = target as TrainExitViewModel
                val player: Player? = trainExitViewModel.player
                if (player != null) {
                    // currentPosition is in milliseconds and is rounded up, so 1500 ms gives 2 and
                    // 2000 ms gives 2.
                    val sec: Long =
                        Math.ceil(player.currentPosition.toDouble() / 1000)
                            .toLong()
                    trainExitViewModel.currentSeconds.setValue(sec)
                    val value = trainExitViewModel.totalSeconds.value as Long?
                    if (sec >= (value ?: 0L)) {
                        trainExitViewModel.onTimeReached()
                    } else {
                        trainExitViewModel.handler.postDelayed(this, 1000L)
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
