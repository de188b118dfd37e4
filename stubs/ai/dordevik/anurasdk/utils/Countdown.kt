// Stand-in for the rPPG SDK's Countdown and DefaultCountdown (proprietary, not available): a
// whole-second countdown on the main thread that ticks n, n-1, … 1 and then ends.
package ai.dordevik.anurasdk.utils

import android.os.Handler
import android.os.Looper

interface Countdown {
    fun start()
    /** Stops without telling the listener. */
    fun stop()
    /** Stops and tells the listener onCountdownCancel, if it was running. */
    fun cancel()

    interface Listener {
        fun onCountdownCancel()
        fun onCountdownEnd()
        fun onCountdownTick(secondsLeft: Int)
    }
}

class DefaultCountdown(private val seconds: Int, private val listener: Countdown.Listener) : Countdown {
    private val handler = Handler(Looper.getMainLooper())
    private var left = 0
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (left <= 0) {
                running = false
                listener.onCountdownEnd()
                return
            }
            listener.onCountdownTick(left--)
            handler.postDelayed(this, 1000L)
        }
    }

    override fun start() {
        handler.removeCallbacks(tick)
        left = seconds
        running = true
        handler.post(tick)
    }

    override fun stop() {
        handler.removeCallbacks(tick)
        running = false
    }

    override fun cancel() {
        val wasRunning = running
        stop()
        if (wasRunning) listener.onCountdownCancel()
    }
}
