package ai.dordevik.anurasdk.output.train

import ai.dordevik.anurasdk.output.tasks2.SwitchRunnable
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.midator.pulse.exercise.model.Action

/**
 * The workout player shared by TrainVideoActivity, TrainVideoFragment and TrainExitDialogFragment.
 * Each action runs a prepare phase (PRE_TRAIN, its preVideoUrl or video for prepareDuration
 * seconds) and then the action itself (TRAIN, its video for duration seconds); after the last
 * action the phase is SUMMARY. [tickRunnable] (SwitchRunnable kind 10) reads the player's position
 * every second into [currentSeconds] and calls [onTimeReached] once [totalSeconds] is reached.
 */
class TrainExitViewModel : ViewModel() {
    val actions = ArrayList<Action>()
    val currentActionIndex = MutableLiveData(0)
    val completedCount = MutableLiveData(0)
    val phase = MutableLiveData<TrainPhase>()
    /** Length in seconds of the running phase. */
    val totalSeconds = MutableLiveData<Long>()
    /** Seconds played of the running phase. */
    val currentSeconds = MutableLiveData<Long>()
    /** Length in seconds of the running action while it trains. */
    val remainingSeconds = MutableLiveData<Long>()
    val isPlaying = MutableLiveData(false)

    val handler = Handler(Looper.getMainLooper())
    val tickRunnable: Runnable = SwitchRunnable(10, this)

    var player: ExoPlayer? = null
    val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(playing: Boolean) {
            isPlaying.value = playing
        }
    }

    /** Starts the workout over [list] from its first action's prepare phase. */
    fun start(context: Context, list: List<Action>) {
        actions.clear()
        actions.addAll(list)
        completedCount.value = 0
        if (player == null) {
            player = ExoPlayer.Builder(context).build().also { it.addListener(playerListener) }
        }
        if (actions.isEmpty()) {
            phase.value = TrainPhase.SUMMARY
        } else {
            prepare(0)
        }
    }

    /** Runs action [index] from its prepare phase (start, previous / next buttons). */
    fun prepare(index: Int) {
        val action = actions[index]
        currentActionIndex.value = index
        play(action.preVideoUrl ?: action.videoUrl, action.prepareDuration)
        // The PRE_TRAIN observer (TrainVideoCallback kind 1) starts the ticks.
        phase.value = TrainPhase.PRE_TRAIN
    }

    private fun play(url: String, seconds: Long) {
        handler.removeCallbacks(tickRunnable)
        totalSeconds.value = seconds
        currentSeconds.value = 0L
        player?.apply {
            setMediaItem(MediaItem.fromUri(url))
            repeatMode = Player.REPEAT_MODE_ALL
            prepare()
            play()
        }
    }

    /** Holds the video and the phase clock (play button, back press). */
    fun pause() {
        handler.removeCallbacks(tickRunnable)
        player?.pause()
    }

    /** Plays on where [pause] held, the clock ticking again; nothing after the last action. */
    fun resume() {
        if (phase.value == TrainPhase.SUMMARY) return
        player?.play()
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable, 1000L)
    }

    /** Ends the workout early (exit dialog's complete): the summary follows. */
    fun finish() {
        handler.removeCallbacks(tickRunnable)
        player?.pause()
        phase.value = TrainPhase.SUMMARY
    }

    /** The running phase is over: prepare turns into training, a trained action into the next one or the summary. */
    fun onTimeReached() {
        val index = currentActionIndex.value ?: 0
        if (phase.value == TrainPhase.PRE_TRAIN) {
            val action = actions[index]
            remainingSeconds.value = action.duration
            play(action.videoUrl, action.duration)
            phase.value = TrainPhase.TRAIN
            handler.postDelayed(tickRunnable, 1000L)
        } else {
            completedCount.value = (completedCount.value ?: 0) + 1
            if (index + 1 < actions.size) {
                prepare(index + 1)
            } else {
                handler.removeCallbacks(tickRunnable)
                player?.pause()
                phase.value = TrainPhase.SUMMARY
            }
        }
    }

    override fun onCleared() {
        handler.removeCallbacksAndMessages(null)
        player?.removeListener(playerListener)
        player?.release()
        player = null
    }
}
