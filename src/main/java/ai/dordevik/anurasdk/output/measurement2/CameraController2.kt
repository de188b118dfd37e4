package ai.dordevik.anurasdk.output.measurement2

import ai.dordevik.anurasdk.output.camera4.TorchController
import ai.dordevik.anurasdk.output.measure.MeasureHint
import ai.dordevik.anurasdk.output.state.CameraState
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * SpO2 with a fingertip on the back camera and torch (BloodOxygenMeasureActivity's screens share
 * it). Each analysis frame gives the mean red and blue of the lit skin; the pulsing part (AC) of
 * each colour over its mean (DC) gives the ratio R = (AC/DC red) / (AC/DC blue), and
 * SpO2 = 110 - 25 R (the usual empirical line of two-wavelength oximetry). A new estimate is made
 * each second from the last five seconds; after [MEASURE_NS] of measuring the median of the
 * estimates is the result ([measuredValue], state COMPLETED), or FAILED when the signal carried no
 * pulse. Lifting the finger pauses and starts the measurement over.
 */
class CameraController2 : ViewModel() {

    val spo2Text = MutableLiveData("--")
    val heartRateText = MutableLiveData("--")
    /** Share of the measurement done, 0.0 to 1.0. */
    val progress = MutableLiveData(0.0)
    /** Seconds measured so far. */
    val stage = MutableLiveData(0)
    val hint = MutableLiveData(MeasureHint.NONE)
    private val mutableState = MutableLiveData(CameraState.IDLE)
    val state: LiveData<CameraState> get() = mutableState

    /** The collection of analysis frames; cancelled when the screen's 20 s timer runs out. */
    var measureJob: Job? = null
    /** The SpO2 of the last completed measurement. */
    var measuredValue: Int? = null
    var lastResult: Int? = null
    var frameCount = 0
    var finished = false
    /** A fingertip is on the lens and samples are being kept. */
    val measuring = AtomicBoolean(false)
    /** A frame is being analysed. */
    val processing = AtomicBoolean(false)
    val signalBuffer = SignalBuffer()
    /** Per-second SpO2 estimates of the current measurement. */
    val frameProcessor = ArrayList<Int>()
    /** Beat times of the current measurement (ns), for the heart rate shown beside the SpO2. */
    val analyzer = BeatCounter()

    /** Hands the analysis frames on through its events, which [CameraFlowCollector] collects. */
    lateinit var cameraManager: TorchController
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private var startTime = -1L
    /** The second of measuring at which the last estimate was made. */
    private var estimateSecond = 0

    /** Shows the back camera in [surfaceProvider] with the torch on and measures from its frames. */
    fun startCamera(activity: FragmentActivity, surfaceProvider: Preview.SurfaceProvider) {
        if (!::cameraManager.isInitialized) cameraManager = TorchController(activity)
        bindTorchCamera(activity, surfaceProvider, analysisExecutor, cameraManager.events)
        collectFrames()
    }

    private fun collectFrames() {
        if (measureJob != null || !::cameraManager.isInitialized) return
        measureJob = viewModelScope.launch(Dispatchers.Default, block = CameraFlowCollector(this))
    }

    /** Starts the measurement over (the screen's timer ran out before a result). */
    fun reset() {
        restart()
        finished = false
        measuredValue = null
        mutableState.postValue(CameraState.IDLE)
        collectFrames()
    }

    /** One frame's mean red, green and blue at [timeNs]. */
    fun onFrame(timeNs: Long, red: Double, green: Double, blue: Double) {
        if (finished) return
        frameCount++
        if (red < FINGER_MIN_RED || red < green * FINGER_RED_TO_GREEN) {
            if (measuring.getAndSet(false)) {
                restart()
                mutableState.postValue(CameraState.PAUSED)
            }
            hint.postValue(MeasureHint.PLACE_FINGER)
            return
        }
        if (!measuring.getAndSet(true)) {
            startTime = timeNs
            hint.postValue(MeasureHint.NONE)
            mutableState.postValue(CameraState.MEASURING)
        }
        signalBuffer.add(timeNs, red, blue)
        analyzer.add(timeNs, signalBuffer)
        val elapsed = timeNs - startTime
        val seconds = (elapsed / 1_000_000_000L).toInt()
        if (seconds > estimateSecond && elapsed >= WINDOW_NS) {
            estimateSecond = seconds
            signalBuffer.estimate(timeNs - WINDOW_NS)?.let {
                frameProcessor.add(it)
                spo2Text.postValue(it.toString())
            }
            analyzer.rate()?.let { heartRateText.postValue(it.toString()) }
        }
        stage.postValue(seconds)
        progress.postValue((elapsed.toDouble() / MEASURE_NS).coerceAtMost(1.0))
        if (elapsed >= MEASURE_NS) finish()
    }

    private fun finish() {
        finished = true
        measuring.set(false)
        if (frameProcessor.size < MIN_ESTIMATES) {
            mutableState.postValue(CameraState.FAILED)
            return
        }
        val sorted = frameProcessor.sorted()
        val spo2 = sorted[sorted.size / 2]
        lastResult = spo2
        measuredValue = spo2
        spo2Text.postValue(spo2.toString())
        mutableState.postValue(CameraState.COMPLETED)
    }

    private fun restart() {
        measuring.set(false)
        signalBuffer.reset()
        analyzer.reset()
        frameProcessor.clear()
        startTime = -1L
        estimateSecond = 0
        spo2Text.postValue("--")
        heartRateText.postValue("--")
        progress.postValue(0.0)
        stage.postValue(0)
    }

    override fun onCleared() {
        analysisExecutor.shutdown()
    }

    /** The red and blue means of the frames since the finger went on, with their times. */
    class SignalBuffer {
        val times = ArrayList<Long>()
        val reds = ArrayList<Double>()
        val blues = ArrayList<Double>()

        fun add(timeNs: Long, red: Double, blue: Double) {
            times.add(timeNs)
            reds.add(red)
            blues.add(blue)
        }

        fun reset() {
            times.clear()
            reds.clear()
            blues.clear()
        }

        /** The red sample at [index] less the mean of the second around it (the pulse part). */
        fun pulsePart(values: List<Double>, index: Int): Double {
            val t = times[index]
            var sum = 0.0
            var n = 0
            for (j in index downTo 0) {
                if (t - times[j] > HALF_SECOND_NS) break
                sum += values[j]; n++
            }
            for (j in index + 1 until times.size) {
                if (times[j] - t > HALF_SECOND_NS) break
                sum += values[j]; n++
            }
            return values[index] - sum / n
        }

        /** SpO2 from the samples after [fromNs], or null when either colour shows no pulse. */
        fun estimate(fromNs: Long): Int? {
            val from = times.indexOfFirst { it >= fromNs }
            if (from < 0 || times.size - from < MIN_SAMPLES) return null
            val redRatio = acOverDc(reds, from)
            val blueRatio = acOverDc(blues, from)
            if (redRatio <= 0.0 || blueRatio <= 0.0) return null
            val r = redRatio / blueRatio
            return (110 - 25 * r).roundToInt().coerceIn(MIN_SPO2, 100)
        }

        private fun acOverDc(values: List<Double>, from: Int): Double {
            val dc = values.subList(from, values.size).average()
            if (dc <= 0.0) return 0.0
            var squares = 0.0
            for (i in from until values.size) {
                val ac = pulsePart(values, i)
                squares += ac * ac
            }
            return sqrt(squares / (values.size - from)) / dc
        }
    }

    /** Counts beats as falls of the red pulse part below zero, at most one each 0.3 s. */
    class BeatCounter {
        private val beats = ArrayList<Long>()
        private var above = false

        fun add(timeNs: Long, buffer: SignalBuffer) {
            // The sample half a second back is the newest whose surrounding second is complete
            val index = buffer.times.indexOfLast { timeNs - it >= HALF_SECOND_NS }
            if (index < 0) return
            val value = buffer.pulsePart(buffer.reds, index)
            val t = buffer.times[index]
            if (value > 0) {
                above = true
            } else if (above) {
                above = false
                if (beats.isEmpty() || t - beats.last() >= MIN_BEAT_NS) beats.add(t)
            }
        }

        /** Beats a minute over the last beats, or null before three beats. */
        fun rate(): Int? {
            if (beats.size < 3) return null
            val recent = beats.takeLast(8)
            return (60e9 * (recent.size - 1) / (recent.last() - recent.first())).roundToInt()
        }

        fun reset() {
            beats.clear()
            above = false
        }
    }

    companion object {
        private const val FINGER_MIN_RED = 90.0
        private const val FINGER_RED_TO_GREEN = 2.5
        /** Measuring time; the screen's progress ring runs 20 s, so the result comes before it ends. */
        private const val MEASURE_NS = 15_000_000_000L
        private const val WINDOW_NS = 5_000_000_000L
        private const val HALF_SECOND_NS = 500_000_000L
        private const val MIN_BEAT_NS = 300_000_000L
        private const val MIN_SAMPLES = 20
        private const val MIN_ESTIMATES = 3
        private const val MIN_SPO2 = 70

        /** Mean red, green and blue of a YUV_420_888 frame's centre, handed on with its timestamp. */
        fun analyzeImage(controller: CameraController2, image: ImageProxy) {
            if (!controller.processing.compareAndSet(false, true)) return
            try {
                val y = image.planes[0]
                val u = image.planes[1]
                val v = image.planes[2]
                var red = 0.0
                var green = 0.0
                var blue = 0.0
                var count = 0
                val w = image.width
                val h = image.height
                for (row in h / 4 until h * 3 / 4 step 2) {
                    for (col in w / 4 until w * 3 / 4 step 2) {
                        val luma = (y.buffer.get(row * y.rowStride + col * y.pixelStride).toInt() and 0xff).toDouble()
                        val cb = (u.buffer.get((row / 2) * u.rowStride + (col / 2) * u.pixelStride).toInt() and 0xff) - 128.0
                        val cr = (v.buffer.get((row / 2) * v.rowStride + (col / 2) * v.pixelStride).toInt() and 0xff) - 128.0
                        red += (luma + 1.402 * cr).coerceIn(0.0, 255.0)
                        green += (luma - 0.344136 * cb - 0.714136 * cr).coerceIn(0.0, 255.0)
                        blue += (luma + 1.772 * cb).coerceIn(0.0, 255.0)
                        count++
                    }
                }
                if (count > 0) controller.onFrame(image.imageInfo.timestamp, red / count, green / count, blue / count)
            } finally {
                controller.processing.set(false)
            }
        }
    }
}

/**
 * Shows the back camera in [surfaceProvider] with the torch on and hands its frames to [frames];
 * a frame nobody takes is closed at once, so CameraX goes on delivering.
 */
fun bindTorchCamera(
    activity: FragmentActivity,
    surfaceProvider: Preview.SurfaceProvider,
    analysisExecutor: java.util.concurrent.Executor,
    frames: MutableSharedFlow<in ImageProxy>,
) {
    val future = ProcessCameraProvider.getInstance(activity)
    future.addListener({
        val provider = future.get()
        val preview = Preview.Builder().build().also { it.surfaceProvider = surfaceProvider }
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analysis.setAnalyzer(analysisExecutor) { image -> if (!frames.tryEmit(image)) image.close() }
        provider.unbindAll()
        val camera = provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        if (camera.cameraInfo.hasFlashUnit()) camera.cameraControl.enableTorch(true)
    }, ContextCompat.getMainExecutor(activity))
}
