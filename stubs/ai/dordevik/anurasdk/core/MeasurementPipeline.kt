// Stand-in for the rPPG SDK's MeasurementPipeline (proprietary, not available). Works on the device
// alone: it opens the front camera (the camera stand-in's frames, com.midator.pulse.camera.FileFrames:
// `-Dpulse.camera.input`, `-Dpulse.camera.fps`), turns each frame into an upright, mirrored RGBA frame
// for the render, finds the face (MediaPipeFaceTracker stand-in), checks light, position and movement, and
// while measuring collects the face's mean colour per frame; at each chunk's end PulseAnalyzer
// turns the samples so far into results. The study file only matters to the vendor's cloud
// analysis and is not read.
package ai.dordevik.anurasdk.core

import ai.dordevik.anurasdk.config.CameraConfiguration
import ai.dordevik.anurasdk.config.Configuration
import ai.dordevik.anurasdk.config.DfxPipeConfiguration
import ai.dordevik.anurasdk.config.DfxPipeConfiguration.RuntimeKey
import ai.dordevik.anurasdk.config.RenderingVideoSinkConfig
import ai.dordevik.anurasdk.core.entity.MeasurementQuestionnaire
import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.core.states.MeasurementState
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.face.MediaPipeFaceTracker
import ai.dordevik.anurasdk.render.Render
import ai.dordevik.anurasdk.utils.DCResult
import ai.dordevik.anurasdk.utils.ImageUtils
import ai.dordevik.dfx.ChunkPayload
import ai.dordevik.dfx.ConstraintResult.ConstraintReason
import ai.dordevik.dfx.ConstraintResult.ConstraintStatus
import ai.dordevik.dfx.Face
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import androidx.camera.core.CameraSelector
import androidx.lifecycle.MutableLiveData
import com.midator.pulse.camera.FileFrames
import java.util.UUID
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class MeasurementPipeline private constructor(
    private val durationSec: Int,
    private val videoFormat: VideoFormat,
    private val render: Render,
    configs: Map<String, Configuration<*, *>>,
    private val faceTracker: MediaPipeFaceTracker,
    @Volatile private var listener: MeasurementPipelineListener?
) {
    private val dfx = configs.values.filterIsInstance<DfxPipeConfiguration>().firstOrNull()
    private val frontCamera = configs.values.filterIsInstance<CameraConfiguration>().firstOrNull()
        ?.getRuntimeParameterBoolean(CameraConfiguration.RuntimeKey.USE_FRONT_CAMERA, true) ?: true
    private val histogramsOn = configs.values.filterIsInstance<RenderingVideoSinkConfig>().firstOrNull()
        ?.getRuntimeParameterBoolean(RenderingVideoSinkConfig.RuntimeKey.UPDATE_HISTOGRAM, false) ?: false
    private val chunks = max(1, dfx?.getRuntimeParameterInt(RuntimeKey.TOTAL_NUMBER_CHUNKS, 6) ?: 6)
    private val chunkSec = durationSec.toDouble() / chunks

    private val lock = Any()
    private val main = Handler(Looper.getMainLooper())
    private val cameraOpen = MutableLiveData<Boolean>()
    private var announcedTo: MeasurementPipelineListener? = null
    private var worker: HandlerThread? = null

    /** The open camera's frames, delivered at its frame rate on the pipeline's thread. */
    private var camera: FileFrames? = null
    private var frameHandler: Handler? = null
    private var frameNumber = 0L
    private var openedAtMs = 0L
    private var openedAtNs = 0L
    private var screenW = 0
    private var screenH = 0

    private var state = MeasurementState.Off
    private var measurementId: String? = null
    private var startNs = 0L
    private var chunk = 0
    private var chunkStart = 0
    private val t = ArrayList<Double>()
    private val rgb = ArrayList<Float>()
    private val ts = ArrayList<Long>()

    private val frameTimes = ArrayDeque<Long>()
    private var reason: ConstraintReason? = null
    private var reasonSinceNs = 0L
    private var fatalSent = false
    private var anchorX = Float.NaN
    private var anchorY = 0f
    private var anchorNs = 0L
    private var moveMax = 0f
    private var moving = false
    private var lastLightNs = 0L
    private var lastProgressNs = 0L
    private var lastHistogramNs = 0L
    private val regionGreen = Array(3) { ArrayDeque<Float>() }

    fun setListener(listener: MeasurementPipelineListener?) {
        this.listener = listener
    }

    /** Size of the preview view and of the screen; the face target box follows the view. */
    fun setScreenSize(viewWidth: Int, viewHeight: Int, screenWidth: Int, screenHeight: Int) {
        synchronized(lock) {
            screenW = viewWidth
            screenH = viewHeight
        }
    }

    /** Opens the camera (again, if [restart]); OK once frames flow, else the error, which the listener also gets. */
    fun prepare(restart: Boolean = false): AnuraError.Core {
        val thread = synchronized(lock) {
            if (camera != null && !restart) return AnuraError.Core.OK
            worker ?: HandlerThread("AnuraPipeline").also { it.start(); worker = it }
        }
        val task = FutureTask { openCamera() }
        Handler(thread.looper).post(task)
        val result = try {
            task.get(5, TimeUnit.SECONDS)
        } catch (e: Exception) {
            AnuraError.Core.CAMERA_NOT_SUPPORTED
        }
        if (result != AnuraError.Core.OK) {
            post { it.onMeasurementError(result) }
        } else {
            post {
                if (announcedTo !== it) {
                    announcedTo = it
                    it.onMeasurementStateLiveData(cameraOpen)
                }
            }
            cameraOpen.postValue(true)
        }
        return result
    }

    fun unprepare() {
        synchronized(lock) {
            endMeasurement()
            frameHandler?.removeCallbacksAndMessages(null)
            frameHandler = null
            camera = null
            state = MeasurementState.Off
        }
        cameraOpen.postValue(false)
    }

    fun close() {
        unprepare()
        // A closed pipeline calls its listener no more, not even with what was already posted.
        listener = null
        synchronized(lock) {
            worker?.quitSafely()
            worker = null
        }
    }

    fun startMeasurement(questionnaire: MeasurementQuestionnaire, userId: String?, deviceId: String?): AnuraError.Core {
        val id = synchronized(lock) {
            if (camera == null || state != MeasurementState.Idle) return AnuraError.Core.INVALID_STATE
            endMeasurement()
            state = MeasurementState.Measuring
            reasonSinceNs = SystemClock.elapsedRealtimeNanos()
            fatalSent = false
            UUID.randomUUID().toString().also { measurementId = it }
        }
        post { it.onMeasurementCreated(id) }
        return AnuraError.Core.OK
    }

    /** Ends a running measurement without results; INVALID_STATE when none runs. */
    fun stopMeasurement(): AnuraError.Core = synchronized(lock) {
        if (state != MeasurementState.Measuring) return AnuraError.Core.INVALID_STATE
        endMeasurement()
        AnuraError.Core.OK
    }

    fun cancelMeasurement() {
        stopMeasurement()
    }

    /** True when, from the second chunk on, the pulse stands too little above the noise. */
    fun shouldCancelMeasurement(snr: Double, chunkOrder: Int): Boolean =
        chunkOrder >= 1 && (snr.isNaN() || snr < MIN_SNR_DB)

    private fun endMeasurement() {
        if (state == MeasurementState.Measuring || state == MeasurementState.Analyzing) state = MeasurementState.Idle
        measurementId = null
        startNs = 0L
        chunk = 0
        chunkStart = 0
        t.clear(); rgb.clear(); ts.clear()
    }

    /** Runs on the pipeline's thread: opens the camera stand-in for the lens and starts its frames. */
    private fun openCamera(): AnuraError.Core {
        val frames = try {
            FileFrames.load(if (frontCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK)
        } catch (e: Exception) {
            return AnuraError.Core.CAMERA_NOT_SUPPORTED
        }
        synchronized(lock) {
            frameHandler?.removeCallbacksAndMessages(null)
            camera = frames
            frameNumber = 0L
            openedAtMs = SystemClock.uptimeMillis()
            openedAtNs = SystemClock.elapsedRealtimeNanos()
            state = MeasurementState.Idle
            frameHandler = Handler(Looper.myLooper()!!).also { it.post(::nextFrame) }
        }
        return AnuraError.Core.OK
    }

    /** One frame of the camera, timed by its number at the camera's rate; the next one is scheduled. */
    private fun nextFrame() {
        val fps = FileFrames.fps()
        synchronized(lock) {
            val frames = camera ?: return
            val n = frameNumber++
            val now = openedAtNs + n * 1_000_000_000L / fps
            process(toRgba(frames, n, now), now)
            frameHandler?.postAtTime(::nextFrame, openedAtMs + (n + 1) * 1000L / fps)
        }
    }

    /** Frame [n] as the upright RGBA frame of the video format, mirrored for the front camera. */
    private fun toRgba(frames: FileFrames, n: Long, now: Long): AnuraVideoFrame {
        val w = min(videoFormat.width, videoFormat.height)
        val h = max(videoFormat.width, videoFormat.height)
        val argb = frames.render(n, w, h, 0)
        val out = ByteArray(w * h * 4)
        for (y in 0 until h) for (x in 0 until w) {
            val p = argb[y * w + (if (frontCamera) w - 1 - x else x)]
            val i = (y * w + x) * 4
            out[i] = (p shr 16).toByte()
            out[i + 1] = (p shr 8).toByte()
            out[i + 2] = p.toByte()
            out[i + 3] = -1
        }
        return AnuraVideoFrame(out, w, h, now)
    }

    private fun process(frame: AnuraVideoFrame, now: Long) {
        render.pushFrame(frame)
        val face = faceTracker.track(frame)
        val roi = if (face.poseValid) RoiStats(frame, face) else null
        frameTimes.addLast(now)
        while (now - frameTimes.first() > 1_000_000_000L) frameTimes.removeFirst()
        val fps = if (frameTimes.size > 1) (frameTimes.size - 1) * 1e9f / (now - frameTimes.first()) else 0f
        checkConstraints(frame, face, roi, fps, now)

        if (roi != null && now - lastLightNs >= 1_000_000_000L) {
            lastLightNs = now
            val exposure = 0
            val rect = face.faceRect
            post { it.onMeasurementLightParam(DCResult(roi.r, roi.g, roi.b, roi.luma), rect.x + rect.width / 2, rect.y + rect.height / 2, now, exposure, fps) }
        }
        if (histogramsOn && roi != null) histograms(roi, now)
        if (state == MeasurementState.Measuring) measure(roi, now)
    }

    private fun checkConstraints(frame: AnuraVideoFrame, face: Face, roi: RoiStats?, fps: Float, now: Long) {
        val frameLuma = meanLuma(frame)
        var found: ConstraintReason? = null
        if (roi == null) {
            found = when {
                frameLuma < 3f -> ConstraintReason.IMAGE_EMPTY
                frameLuma < 40f -> ConstraintReason.IMAGE_DARK
                else -> ConstraintReason.FACE_NONE
            }
            anchorX = Float.NaN
            moving = false
        } else {
            val rect = face.faceRect
            val cx = rect.x + rect.width / 2f
            val cy = rect.y + rect.height / 2f
            // Movement: how far the face centre strays, within half a second, from where it was.
            if (anchorX.isNaN()) {
                anchorX = cx; anchorY = cy; anchorNs = now; moveMax = 0f
            } else {
                moveMax = max(moveMax, hypot(cx - anchorX, cy - anchorY))
                if (now - anchorNs >= 500_000_000L) {
                    moving = moveMax > 0.12f * rect.width
                    anchorX = cx; anchorY = cy; anchorNs = now; moveMax = 0f
                }
            }
            val target = ImageUtils.getFaceTargetBox(
                if (screenW > 0) screenW else max(render.textureWidth, 1),
                if (screenH > 0) screenH else max(render.textureHeight, 1),
                frame.width, frame.height, render.oval
            )
            val check = { key: RuntimeKey -> dfx?.getRuntimeParameterBoolean(key, false) ?: false }
            found = when {
                roi.luma < 60f -> ConstraintReason.IMAGE_DARK
                roi.luma > 230f -> ConstraintReason.IMAGE_BRIGHT
                frameLuma - roi.luma > 70f -> ConstraintReason.IMAGE_BACKLIT
                target != null && check(RuntimeKey.CHECK_FACE_CENTERED) &&
                    (abs(cx - target.exactCenterX()) > target.width() * 0.3f || abs(cy - target.exactCenterY()) > target.height() * 0.3f) ->
                    ConstraintReason.FACE_OFFTARGET
                target != null && check(RuntimeKey.CHECK_MAX_FACE_DISTANCE) && rect.width > target.width() * 1.1f -> ConstraintReason.FACE_NEAR
                target != null && check(RuntimeKey.CHECK_FACE_DISTANCE) && rect.width < target.width() * 0.45f -> ConstraintReason.FACE_FAR
                check(RuntimeKey.CHECK_FACE_MOVEMENT) && moving -> ConstraintReason.FACE_MOVEMENT
                frameTimes.size > 5 && fps < MIN_FPS -> ConstraintReason.LOW_FPS
                else -> null
            }
        }
        if (found != reason) {
            reason = found
            reasonSinceNs = now
            fatalSent = false
            report(found, false)
        } else if (found != null && state == MeasurementState.Measuring && !fatalSent && now - reasonSinceNs >= FATAL_AFTER_NS) {
            // A failed check that lasts 2 s while measuring cancels the measurement.
            fatalSent = true
            report(found, true)
            endMeasurement()
        }
    }

    private fun report(found: ConstraintReason?, fatal: Boolean) {
        val status = when {
            found == null -> ConstraintStatus.Good
            fatal -> ConstraintStatus.Error
            else -> ConstraintStatus.Warn
        }
        val map = if (found == null) emptyMap() else mapOf(found.name to status)
        post { it.onMeasurementConstraint(fatal, status, map) }
    }

    private fun measure(roi: RoiStats?, now: Long) {
        if (startNs == 0L) startNs = now
        if (roi != null) {
            t.add((now - startNs) / 1e9)
            ts.add(now)
            rgb.add(roi.r); rgb.add(roi.g); rgb.add(roi.b)
        }
        val elapsed = (now - startNs) / 1e9
        if (now - lastProgressNs >= 100_000_000L) {
            lastProgressNs = now
            val progress = min(100.0, elapsed * 100 / durationSec).toFloat()
            val left = max(0.0, durationSec - elapsed).toFloat()
            post { it.onMeasurementProgress(progress, left) }
        }
        if (elapsed < (chunk + 1) * chunkSec) return
        val order = chunk
        val n = t.size
        val estimate = PulseAnalyzer.analyze(t.toDoubleArray(),
            DoubleArray(n) { rgb[it * 3].toDouble() }, DoubleArray(n) { rgb[it * 3 + 1].toDouble() }, DoubleArray(n) { rgb[it * 3 + 2].toDouble() })
        val results = MeasurementResults(measurementId, order, estimate.snr, estimate.heartRate,
            estimate.breathingRate, estimate.sdnnMs, estimate.rmssdMs)
        val payload = ChunkPayload(order, ts.subList(chunkStart, n).toLongArray(), rgb.subList(chunkStart * 3, n * 3).toFloatArray())
        chunkStart = n
        chunk++
        if (chunk >= chunks) {
            state = MeasurementState.Analyzing
            post {
                it.onMeasurementProgress(100f, 0f)
                it.onMeasurementDone(payload, results)
            }
            endMeasurement()
        } else {
            post { it.onMeasurementPartialResult(payload, results) }
            if (shouldCancelMeasurement(results.snr, order)) endMeasurement()
        }
    }

    /** Every half second: how much each face region's green level swings, as the tracker's histogram. */
    private fun histograms(roi: RoiStats, now: Long) {
        for (k in 0 until 3) {
            regionGreen[k].addLast(roi.regions[k * 3 + 2])
            if (regionGreen[k].size > 45) regionGreen[k].removeFirst()
        }
        if (now - lastHistogramNs < 500_000_000L || regionGreen[0].size < 10) return
        lastHistogramNs = now
        val centers = FloatArray(6) { roi.regions[(it / 2) * 3 + it % 2] }
        val values = FloatArray(3) { k ->
            val v = regionGreen[k].filter { !it.isNaN() }
            val mean = v.average().toFloat()
            if (v.size < 2 || mean <= 0f) 0f else ((v.maxOrNull()!! - v.minOrNull()!!) / mean * 1000f)
        }
        post { it.onHistogramReceived(centers, values) }
    }

    private fun meanLuma(frame: AnuraVideoFrame): Float {
        var sum = 0.0
        var count = 0
        val d = frame.data
        var i = 0
        while (i < d.size) {
            sum += 0.299 * (d[i].toInt() and 255) + 0.587 * (d[i + 1].toInt() and 255) + 0.114 * (d[i + 2].toInt() and 255)
            count++
            i += 4 * 7
        }
        return if (count > 0) (sum / count).toFloat() else 0f
    }

    private fun post(block: (MeasurementPipelineListener) -> Unit) {
        main.post { listener?.let(block) }
    }

    /** Mean colour of the skin pixels in the face box, and of its forehead and two cheeks. */
    private class RoiStats(frame: AnuraVideoFrame, face: Face) {
        var r = 0f; var g = 0f; var b = 0f; var luma = 0f
        /** Per region (forehead, left cheek, right cheek): centre x, centre y, mean green. */
        val regions = FloatArray(9)

        init {
            val rect = face.faceRect
            val boxes = arrayOf(
                floatArrayOf(0.3f, 0.08f, 0.7f, 0.25f),
                floatArrayOf(0.15f, 0.5f, 0.4f, 0.7f),
                floatArrayOf(0.6f, 0.5f, 0.85f, 0.7f)
            )
            val sums = DoubleArray(4)
            val region = DoubleArray(3)
            val regionCount = IntArray(3)
            var count = 0
            val d = frame.data
            for (y in rect.y until min(frame.height, rect.y + rect.height) step 2) {
                for (x in rect.x until min(frame.width, rect.x + rect.width) step 2) {
                    val i = (y * frame.width + x) * 4
                    val pr = d[i].toInt() and 255
                    val pg = d[i + 1].toInt() and 255
                    val pb = d[i + 2].toInt() and 255
                    if (!MediaPipeFaceTracker.isSkin(pr, pg, pb)) continue
                    sums[0] += pr.toDouble(); sums[1] += pg.toDouble(); sums[2] += pb.toDouble()
                    count++
                    val fx = (x - rect.x).toFloat() / rect.width
                    val fy = (y - rect.y).toFloat() / rect.height
                    for (k in 0 until 3) {
                        val bx = boxes[k]
                        if (fx >= bx[0] && fx < bx[2] && fy >= bx[1] && fy < bx[3]) { region[k] += pg.toDouble(); regionCount[k]++ }
                    }
                }
            }
            if (count > 0) {
                r = (sums[0] / count).toFloat(); g = (sums[1] / count).toFloat(); b = (sums[2] / count).toFloat()
                luma = 0.299f * r + 0.587f * g + 0.114f * b
            }
            for (k in 0 until 3) {
                regions[k * 3] = rect.x + rect.width * (boxes[k][0] + boxes[k][2]) / 2
                regions[k * 3 + 1] = rect.y + rect.height * (boxes[k][1] + boxes[k][3]) / 2
                regions[k * 3 + 2] = if (regionCount[k] > 0) (region[k] / regionCount[k]).toFloat() else Float.NaN
            }
        }
    }

    companion object {
        private const val MIN_SNR_DB = -3.0
        private const val MIN_FPS = 15f
        private const val FATAL_AFTER_NS = 2_000_000_000L

        /** [durationSec] of measuring, split into the DfxPipeConfiguration's TOTAL_NUMBER_CHUNKS (default 6). */
        @JvmStatic
        fun createMeasurementPipeline(
            core: Core,
            durationSec: Int,
            videoFormat: VideoFormat,
            studyFile: ByteArray,
            render: Render,
            configurations: Map<String, Configuration<*, *>>,
            faceTracker: MediaPipeFaceTracker,
            listener: MeasurementPipelineListener?
        ): MeasurementPipeline {
            faceTracker.videoFormat = videoFormat
            return MeasurementPipeline(durationSec, videoFormat, render, configurations, faceTracker, listener)
        }
    }
}
