// Stand-in for the rPPG SDK's MeasurementView (ai.dordevik.anuracream; proprietary, not available): the measurement
// screen built in code: camera surface with the tracker overlay, prompt, countdown, heart rate,
// quality stars, fps, start/cancel controls and loading indicators.
package ai.dordevik.anuracream.ui.views

import ai.dordevik.anurasdk.render.opengl.GLSurfaceViewTracker
import ai.dordevik.anurasdk.views.AbstractTrackerView
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import com.midator.pulse.R

class MeasurementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val trackerImageView = GLSurfaceViewTracker(context)
    val tracker: AbstractTrackerView = object : AbstractTrackerView(context) {}
    val cameraView = FrameLayout(context).apply {
        addView(trackerImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(tracker, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    val statsView = StatsView(context)
    val startMeasurementTracker = StartMeasurementTracker(context)
    val startMeasurementBody = LinearLayout(context).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(0, 0, 0, dp(32))
        addView(startMeasurementTracker)
    }
    val cancel = Button(context).apply { setText(R.string.rppg_cancel); visibility = GONE }
    val indeterminateProgress = ProgressBar(context).apply { isIndeterminate = true }
    val loadingOverlayWrapper = FrameLayout(context).apply {
        setBackgroundColor(Color.argb(136, 0, 0, 0))
        isClickable = true
        visibility = INVISIBLE
        addView(ProgressBar(context).apply { isIndeterminate = true }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    private val prompt = text(18f)
    private val countdown = text(64f)
    private val heartRate = text(28f).apply { visibility = GONE }
    private val stars = RatingBar(context, null, android.R.attr.ratingBarStyleSmall).apply {
        numStars = 5
        stepSize = 0.5f
        setIsIndicator(true)
        visibility = GONE
    }
    private val icon = ImageView(context).apply { setImageResource(context.applicationInfo.icon) }

    init {
        setBackgroundColor(Color.BLACK)
        addView(cameraView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(stars, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        addView(prompt, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM).apply { bottomMargin = dp(120) })
        addView(countdown, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(heartRate, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(statsView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START).apply { setMargins(dp(12), dp(12), 0, 0) })
        addView(icon, LayoutParams(dp(32), dp(32), Gravity.TOP or Gravity.END).apply { setMargins(0, dp(12), dp(12), 0) })
        addView(startMeasurementBody, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(cancel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = dp(40) })
        addView(indeterminateProgress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(loadingOverlayWrapper, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setMeasurementUIConfiguration(configuration: MeasurementUIConfiguration) {
        tracker.uiConfiguration = configuration
    }

    fun showAnuraIcon(show: Boolean) { icon.visibility = if (show) VISIBLE else GONE }
    fun setPromptMsg(message: String?) { prompt.text = message }
    fun setCountdown(text: String?) { countdown.text = text }
    fun setHeartRate(text: String?) { heartRate.text = text }
    fun showHeartRate(show: Boolean) { heartRate.visibility = if (show) VISIBLE else GONE }
    fun setStars(count: Float) { stars.rating = count }
    fun showStars(show: Boolean) { stars.visibility = if (show) VISIBLE else GONE }

    fun setStarsPosition(left: Int, top: Int, right: Int, bottom: Int) {
        (stars.layoutParams as LayoutParams).setMargins(left, top, right, bottom)
        stars.requestLayout()
    }

    /** Clears prompt, countdown, heart rate, stars and the tracker overlay. */
    fun reset() {
        prompt.text = ""
        countdown.text = ""
        heartRate.text = ""
        stars.rating = 0f
        tracker.resetMeasurementTracker()
    }

    private fun text(sp: Float) = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        gravity = Gravity.CENTER
        setPadding(dp(16), 0, dp(16), 0)
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}

/** Frames per second, as measured by the pipeline. */
class StatsView(context: Context) : TextView(context) {
    init { setTextColor(Color.WHITE) }

    fun setFpsValue(fps: Int) {
        text = context.getString(R.string.rppg_fps, if (fps < 0) "--" else fps.toString())
    }
}

/** The start panel: a message and Start, which turns into Cancel until the measurement runs. */
class StartMeasurementTracker(context: Context) : LinearLayout(context) {
    private val message = TextView(context).apply { setTextColor(Color.WHITE); gravity = Gravity.CENTER }
    private val start = Button(context).apply { setText(R.string.rppg_start) }
    private val cancelButton = Button(context).apply { setText(R.string.rppg_cancel) }
    private var onStart: () -> Unit = {}
    private var onCancel: () -> Unit = {}

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(message)
        addView(start)
        addView(cancelButton)
        start.setOnClickListener { show(null, false, true); onStart() }
        cancelButton.setOnClickListener { show(null, true, false); onCancel() }
        displayOff()
    }

    fun setOnStartMeasurementListener(listener: () -> Unit) { onStart = listener }
    fun setOnCancelMeasurementListener(listener: () -> Unit) { onCancel = listener }

    /** Camera not streaming: the user has to hold the phone up; Start is off. */
    fun displayPickupPhone() = show(R.string.rppg_pickup_phone, true, false).also { start.isEnabled = false }
    fun displayReadyToMeasure() = show(R.string.rppg_ready, true, false).also { start.isEnabled = true }
    /** Measuring: the countdown and progress speak; nothing here. */
    fun displayCountdownText() = show(0, false, false)
    fun displayOff() = show(R.string.rppg_loading, false, false)
    fun resetMeasurementTracker() = displayReadyToMeasure()

    private fun show(text: Int?, startShown: Boolean, cancelShown: Boolean) {
        if (text != null) message.text = if (text == 0) "" else context.getString(text)
        start.visibility = if (startShown) VISIBLE else GONE
        cancelButton.visibility = if (cancelShown) VISIBLE else GONE
    }
}
