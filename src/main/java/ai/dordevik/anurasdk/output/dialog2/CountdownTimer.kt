package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.callbacks3.FrontCameraMeasureFragment2 as FrontCameraMeasureFragment
import ai.dordevik.anurasdk.output.subproducts.discountCountDownPrefs as sp
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.midator.pulse.R
import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment
import com.jywell.phonelogin.PhoneLoginHelper

/**
 * One CountDownTimer shared by three screens:
 * 1. [GuideLoginDialog]: 5 second countdown shown in the dialog; on finish closes the login page and the dialog.
 * 2. [SubProductsFragment]: updates the remaining time; on finish clears the saved deadline.
 * 3. [FrontCameraMeasureFragment]: shows the remaining seconds; on finish hides them and restores the tip.
 */
class CountdownTimer private constructor(
    totalMs: Long,
    intervalMs: Long,
    private val kind: Int, // 0=guide 1=subscribe 2=frontcamera
    private val fragment: Fragment
) : CountDownTimer(totalMs, intervalMs) {

    /** Subscription products page countdown, ticking every 10 ms. */
    constructor(ms: Long, fragment: SubProductsFragment) : this(ms, 10, 1, fragment)

    /** Login guide dialog countdown of 5 seconds. */
    constructor(dialog: GuideLoginDialog) : this(5000, 1000, 0, dialog)

    /** Front camera measurement countdown. */
    constructor(ms: Long, fragment: FrontCameraMeasureFragment) : this(ms, 1000, 2, fragment)

    override fun onTick(ms: Long) {
        // kind is set only by the matching constructor, so each cast below matches the fragment's
        // real type.
        when (kind) {
            0 -> {
                // Rounds up, so the text reads 5 from 5000 down to 4001 ms and 1 until the end,
                // never 0; e.g. 4300 ms gives (4300 + 999) / 1000 = 5.
                val rem = ((ms + 999) / 1000).toInt() // ceil
                val dialog = fragment as GuideLoginDialog
                (dialog.binding.secondView as TextView).text =
                    dialog.getString(R.string.sub_guide_login_countdown, rem)
            }
            1 -> {
                val fg = (fragment as SubProductsFragment)
                // Stored before redrawing, so remainingTime always equals the value last shown.
                fg.remainingTime = ms
                fg.showCountDown(ms)
            }
            else -> {
                val rem = ((ms + 999) / 1000).toInt()
                (fragment as FrontCameraMeasureFragment).binding.tvTimer.text = rem.toString()
            }
        }
    }

    override fun onFinish() {
        when (kind) {
            0 -> {
                val dialog = fragment as GuideLoginDialog
                // Closes the login page before the dialog, so neither outlives the countdown.
                PhoneLoginHelper.closeLoginPage()
                dialog.dismissSafely()
            }
            1 -> {
                (fragment as SubProductsFragment).apply {
                    remainingTime = 0L
                    showCountDown(0L)
                }
                // Drops the saved deadline and flags that the countdown ran all the way to zero.
                val editor = sp.edit()
                editor.remove("segment_deadline")
                editor.putBoolean("stopped_at_zero", true)
                editor.apply()
            }
            else -> {
                (fragment as FrontCameraMeasureFragment).apply {
                    hasReceivedFirstFrame = false
                    showRetryLayout = false
                    binding.tvTimer.visibility = View.GONE
                    // Read into a local once, so the null check and the lookup see the same value.
                    val yoloState = curYoloState
                    if (yoloState != null) {
                        binding.tvHealthTip.text = getTipForYoloState(yoloState)
                    }
                }
            }
        }
    }
}
