package ai.dordevik.anurasdk.output.collectors

import ai.dordevik.anurasdk.output.measurement2.bindTorchCamera
import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.dao.PulseEmitter
import ai.dordevik.anurasdk.output.scan.ScanState
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.db.model.PulseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Fingertip pulse measurement with the back camera (MeasurePulseActivity's screens share it): the
 * torch lights the fingertip, each analysis frame gives the mean red of the skin, the DataHub
 * band-pass filter (kind 22) cleans that signal, and the beats found in it give the heart rate.
 * States: NONE no finger, DETECTING finger found (filter settling), RUNNING measuring, PAUSED
 * finger lifted during a measurement, GENERATING done and stored (lastPulse), FAILED no beats.
 */
class PulseCameraViewModel : ViewModel() {

    val scanState = MutableLiveData(ScanState.NONE)
    val state: LiveData<ScanState?> get() = scanState
    private val beatsPerMinute = MutableLiveData<Int?>(null)
    val heartRate: LiveData<String?> = beatsPerMinute.map { it?.toString() ?: "--" }
    private val mutableProgress = MutableLiveData(0f)
    val progress: LiveData<Float> get() = mutableProgress

    /** The measurement that ended last, as stored in the pulse table. */
    var lastPulse: Pulse? = null

    /** Analysis frames on their way to ViewUpdateCollector kind 0, which calls analyzeImage. */
    private val frames = MutableSharedFlow<ImageProxy>(extraBufferCapacity = 1)
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private var collectJob: Job? = null

    // The state as analysis sees it; the LiveData gets it later on the main thread
    private var phase = ScanState.NONE
    private val filter = DataHub(22)
    private var firstFingerTime = -1L
    private var runStartTime = -1L
    private val recent = ArrayDeque<Pair<Long, Double>>()
    private var armed = false
    private var lastBeatTime = -1L
    private val intervals = ArrayList<Double>()
    private val secondRates = ArrayList<Int>()

    /** Shows the back camera in [surfaceProvider] with the torch on and analyses its frames. */
    fun bindPreview(activity: FragmentActivity, surfaceProvider: Preview.SurfaceProvider) {
        bindTorchCamera(activity, surfaceProvider, analysisExecutor, frames)
        if (collectJob == null) collectJob = viewModelScope.launch(Dispatchers.Default) { frames.collect(ViewUpdateCollector(0, this@PulseCameraViewModel)) }
    }

    override fun onCleared() {
        analysisExecutor.shutdown()
    }

    /** One analysis frame's mean red at [timeNs] (the frame's timestamp); red and green decide whether a fingertip covers the lens. */
    fun onFrame(timeNs: Long, red: Double, green: Double) {
        val current = phase
        if (current == ScanState.GENERATING || current == ScanState.END || current == ScanState.FAILED) return
        if (red < FINGER_MIN_RED || red < green * FINGER_RED_TO_GREEN) {
            if (firstFingerTime >= 0) {
                restart()
                moveTo(if (current == ScanState.RUNNING || current == ScanState.PAUSED) ScanState.PAUSED else ScanState.NONE)
            }
            return
        }
        if (firstFingerTime < 0) {
            firstFingerTime = timeNs
            moveTo(ScanState.DETECTING)
        }
        val value = filter.smoothValue(red)
        if (timeNs - firstFingerTime < SETTLE_NS) return
        if (runStartTime < 0) {
            runStartTime = timeNs
            moveTo(ScanState.RUNNING)
        }
        // The skin darkens as the blood comes in, so a beat is the filtered red falling below half
        // of the deepest trough of the last two seconds; it counts again once the signal is back above 0.
        // Beats count only once those two seconds are all measured: before, the deepest trough seen
        // may be a small after-wave, and its dips would count as beats.
        recent.addLast(timeNs to value)
        while (timeNs - recent.first().first > WINDOW_NS) recent.removeFirst()
        val threshold = 0.5 * recent.minOf { it.second }
        if (value > 0) {
            armed = true
        } else if (armed && value < threshold && timeNs - runStartTime >= WINDOW_NS) {
            armed = false
            beat(timeNs)
        }
        val elapsed = timeNs - runStartTime
        val bpm = rate()
        if (bpm != null && secondRates.size < elapsed / 1_000_000_000L) secondRates.add(bpm)
        mutableProgress.postValue((elapsed.toFloat() / MEASURE_NS).coerceAtMost(1f))
        if (elapsed >= MEASURE_NS) finish(bpm)
    }

    private fun moveTo(next: ScanState) {
        phase = next
        scanState.postValue(next)
    }

    private fun beat(timeNs: Long) {
        if (lastBeatTime >= 0) {
            val seconds = (timeNs - lastBeatTime) / 1e9
            if (seconds < MIN_BEAT_S) return
            if (seconds <= MAX_BEAT_S) intervals.add(seconds)
        }
        lastBeatTime = timeNs
        rate()?.let { beatsPerMinute.postValue(it) }
    }

    // Beats a minute from the median of the recent beat intervals
    private fun rate(): Int? {
        if (intervals.size < 2) return null
        val recent = intervals.takeLast(8).sorted()
        return (60.0 / recent[recent.size / 2]).roundToInt()
    }

    private fun finish(bpm: Int?) {
        if (bpm == null) {
            moveTo(ScanState.FAILED)
            return
        }
        val ms = intervals.map { it * 1000.0 }
        val mean = ms.average()
        val sdnn = sqrt(ms.sumOf { (it - mean).pow(2) } / ms.size)
        val rmssd = sqrt(ms.zipWithNext { a, b -> (b - a).pow(2) }.average())
        // Baevsky's stress index: the share of intervals in the commonest 50 ms bin over twice
        // that bin's interval times the intervals' spread (seconds)
        val modeBin = intervals.groupBy { (it / 0.05).toInt() }.maxBy { it.value.size }
        // In whole milliseconds: equal intervals between frame timestamps can differ by a nanosecond
        val spread = ((intervals.max() - intervals.min()) * 1000).roundToInt() / 1000.0
        val stress = if (spread > 0) 100.0 * modeBin.value.size / intervals.size / (2 * (modeBin.key + 0.5) * 0.05 * spread) else 0.0
        val status = when {
            bpm > 100 -> PulseStatus.FAST
            bpm < 60 -> PulseStatus.SLOW
            else -> PulseStatus.NORMAL
        }
        val pulse = Pulse(
            pulse = bpm, hrv = sdnn.roundToInt(), sdnn = sdnn.toFloat(), rmssd = rmssd.toFloat(), stressIndex = stress.toFloat(),
            pulseList = secondRates.toList(), status = status.desc, createTime = System.currentTimeMillis(),
        )
        lastPulse = pulse
        moveTo(ScanState.GENERATING)
        viewModelScope.launch(Dispatchers.IO) { PulseEmitter(pulse)(this) }
    }

    private fun restart() {
        filter.reset()
        firstFingerTime = -1L
        runStartTime = -1L
        recent.clear()
        armed = false
        lastBeatTime = -1L
        intervals.clear()
        secondRates.clear()
        beatsPerMinute.postValue(null)
        mutableProgress.postValue(0f)
    }

    companion object {
        private const val FINGER_MIN_RED = 90.0
        private const val FINGER_RED_TO_GREEN = 2.5
        private const val SETTLE_NS = 2_000_000_000L
        private const val MEASURE_NS = 20_000_000_000L
        private const val WINDOW_NS = 2_000_000_000L
        private const val MIN_BEAT_S = 0.3
        private const val MAX_BEAT_S = 2.0

        /** Mean red and green of a YUV_420_888 frame's centre, handed on with its timestamp. */
        fun analyzeImage(viewModel: PulseCameraViewModel, image: ImageProxy) {
            val y = image.planes[0]
            val u = image.planes[1]
            val v = image.planes[2]
            var red = 0.0
            var green = 0.0
            var count = 0
            val w = image.width
            val h = image.height
            for (row in h / 4 until h * 3 / 4 step 2) {
                for (col in w / 4 until w * 3 / 4 step 2) {
                    val luma = (y.buffer.get(row * y.rowStride + col * y.pixelStride).toInt() and 0xff).toDouble()
                    val chromaIndex = (row / 2)
                    val cb = (u.buffer.get(chromaIndex * u.rowStride + (col / 2) * u.pixelStride).toInt() and 0xff) - 128.0
                    val cr = (v.buffer.get(chromaIndex * v.rowStride + (col / 2) * v.pixelStride).toInt() and 0xff) - 128.0
                    red += (luma + 1.402 * cr).coerceIn(0.0, 255.0)
                    green += (luma - 0.344136 * cb - 0.714136 * cr).coerceIn(0.0, 255.0)
                    count++
                }
            }
            if (count == 0) return
            viewModel.onFrame(image.imageInfo.timestamp, red / count, green / count)
        }
    }
}
