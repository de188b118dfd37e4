package ai.dordevik.anurasdk.output.callbacks3

import ai.dordevik.anurasdk.output.face.FaceDetection
import ai.dordevik.anurasdk.views.AbstractTrackerView
import android.graphics.RectF
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.midator.pulse.feature.measure.rppg.ui.view.FaceMeasureProgress

/**
 * The on-device face measurement (camera preview, face tracking, progress and heart-rate value).
 * Only the state its progress updates use (ViewUpdateCollector kind 8) and the histograms they draw
 * are here; the screen itself (its layout and the callbacks3 handlers) is not written yet.
 */
class FrontCameraMeasureFragment2 : Fragment() {

    /** The views a progress update writes to. */
    class Binding(
        val rootView: View,
        val measureProgress: FaceMeasureProgress,
        val measureView: AbstractTrackerView,
        val valueText: TextView,
        val tvTimer: TextView,
        val tvHealthTip: TextView,
    ) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    lateinit var binding: Binding

    /** CountdownTimer's front-camera kind resets these when its countdown ends. */
    var hasReceivedFirstFrame = false
    var showRetryLayout = false

    /** The face detector's current state, shown as the health tip (the tip text itself). */
    var curYoloState: String? = null

    fun getTipForYoloState(state: String): String = state

    /** The latest face detection, drawn as the face histogram. */
    var faceDetection: FaceDetection? = null

    /** Set once the measurement is ending; back is then left to the finish (BackPressCallback kind 1). */
    var finishRequested = false

    var lastVibrateSecond = 0
    var lastValueUpdateTime = 0L
    var valueUpdateInterval = 1000L
    var histogramEnabled = true
    var lastHistogramUpdateTime = 0L
    var histogramUpdateInterval = 200L

    /** The samples as bars scaled to 0..1 by their largest value; null when there are none. */
    fun buildHistogram(input: FloatArray?): FloatArray? {
        if (input == null || input.isEmpty()) return null
        val max = input.maxOf { kotlin.math.abs(it) }
        return FloatArray(input.size) { if (max > 0f) kotlin.math.abs(input[it]) / max else 0f }
    }

    /** Flat bars, shown while no samples are known. */
    fun defaultHistogram(): FloatArray = FloatArray(HISTOGRAM_BARS)

    /**
     * Where the bars stand: the face box's corners and the face's landmark points, as x,y pairs
     * in view pixels; empty without a face.
     */
    fun faceHistogram(faceRect: RectF?, points: List<Pair<Float, Float>>?): FloatArray {
        val out = ArrayList<Float>()
        faceRect?.let { out.addAll(listOf(it.left, it.top, it.right, it.top, it.left, it.bottom, it.right, it.bottom)) }
        points?.forEach { out.add(it.first); out.add(it.second) }
        return out.toFloatArray()
    }

    companion object {
        const val HISTOGRAM_BARS = 16
    }
}
