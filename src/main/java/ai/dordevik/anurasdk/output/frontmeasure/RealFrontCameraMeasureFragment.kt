/*
 * Runs a front-camera measurement screen. onViewCreated builds a Core, a face tracker, a GL render
 * and a MeasurementPipeline; the pipeline is prepared on resume, unprepared on pause, and calls
 * back into this fragment as its listener. Most callbacks post their view work with runOnUiThread,
 * and every assignment to the private state property re-applies view visibility through
 * onMeasurementState. A created measurement id goes into a pending-id store and, when recording is
 * enabled, starts a VideoRecorder that gets the same rendered frames as the preview until
 * stopRecording detaches and finalizes it. Final results that pass the SNR check go to a shared
 * view model, and the activity finishes once that work ends.
 */
package ai.dordevik.anurasdk.output.frontmeasure

import ai.dordevik.anuracream.ui.views.MeasurementView
import ai.dordevik.anuracream.utils.DisplayUtil
import ai.dordevik.anurasdk.config.CameraConfiguration
import ai.dordevik.anurasdk.config.Configuration
import ai.dordevik.anurasdk.config.DfxPipeConfiguration
import ai.dordevik.anurasdk.config.RenderingVideoSinkConfig
import ai.dordevik.anurasdk.core.Core
import ai.dordevik.anurasdk.core.MeasurementPipeline
import ai.dordevik.anurasdk.core.MeasurementPipelineListener
import ai.dordevik.anurasdk.core.VideoFormat
import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.core.states.MeasurementState
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.face.MediaPipeFaceTracker
import ai.dordevik.anurasdk.output.analytics.AnalyticsLogger
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.config.FeatureFlags
import ai.dordevik.anurasdk.output.event.FaceScanFinishEvent
import ai.dordevik.anurasdk.output.livedata.MeasureLiveData
import ai.dordevik.anurasdk.output.measurement.PendingMeasurementStore as AppPreferences
import ai.dordevik.anurasdk.output.recording.MeasureRecordHelper
import ai.dordevik.anurasdk.output.recording.VideoRecorder
import ai.dordevik.anurasdk.output.storage.AppPreferences as SettingsStore
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.DeviceIdProvider
import ai.dordevik.anurasdk.output.coroutine.ViewUtils
import ai.dordevik.anurasdk.render.Render
import ai.dordevik.anurasdk.utils.DCResult
import ai.dordevik.anurasdk.utils.DefaultCountdown
import ai.dordevik.anurasdk.views.AbstractTrackerView
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration
import ai.dordevik.dfx.ChunkPayload
import ai.dordevik.dfx.ConstraintResult
import ai.dordevik.dfx.ConstraintResult.ConstraintReason
import ai.dordevik.dfx.ConstraintResult.ConstraintStatus

import android.graphics.Color
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.midator.pulse.R
import com.midator.pulse.databinding.FragmentRealFrontCameraMeasureBinding
import com.midator.pulse.feature.measure.front.real.ui.activity.FrontCameraMeasureActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.File

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.math.roundToInt

/**
 * Acts as both pipeline listener and tracker-view listener. measurementView, measurementUIConfig
 * and the pipeline objects are lateinit and usable only after onViewCreated has run, so the
 * callbacks and lifecycle methods that touch them rely on that order.
 */
class RealFrontCameraMeasureFragment : Fragment(), MeasurementPipelineListener,
    AbstractTrackerView.TrackerViewListener {

    /**
     * Set in onCreateView and read with !! in onViewCreated; the LiveData observers reach it
     * through safe calls instead.
     */
    internal var binding: FragmentRealFrontCameraMeasureBinding? = null
    /**
     * Its isInitialized check is the guard used by onPause, onResume, onDestroyView and
     * onCameraStateUpdate to tell whether onViewCreated has got as far as creating the core.
     */
    internal lateinit var core: Core
    internal lateinit var measurementPipeline: MeasurementPipeline
    internal lateinit var faceTracker: MediaPipeFaceTracker
    private lateinit var videoFormat: VideoFormat
    private lateinit var render: Render
    internal lateinit var measurementView: MeasurementView
    internal lateinit var measurementUIConfig: MeasurementUIConfiguration
    internal lateinit var measurementStartCountdown: DefaultCountdown
    /**
     * Holds the id as delivered, untrimmed. onMeasurementDone uses it as a fallback when the
     * results carry no id, and clears it there.
     */
    internal var currentMeasurementId: String? = null

    /**
     * Non-null only from a recording set up in onMeasurementCreated until the next stopRecording,
     * which swaps it to null before finalizing.
     */
    private var frameRecorder: VideoRecorder? = null // 关键：录制器
    internal var pendingFlag: Boolean = false

    /**
     * Decides whether the loading overlay is shown for the Loading and Analyzing states.
     */
    internal var launchedFromActivity: Boolean = false // 记录从FrontCameraMeasureActivity的哪个入口进入该页面

    /**
     * Every assignment re-runs onMeasurementState, which touches views, so assignments are made on
     * the UI thread. Assigning the same value again still re-applies the whole UI for that state.
     */
    private var state = MeasurementState.Off
        private set(value) {
            field = value
            onMeasurementState(value)
        }

    /**
     * Base64 text read through the ViewUtils delegate under the given key. onViewCreated decodes
     * the whole string into the study-configuration bytes handed to the pipeline.
     */
    private var deepAffexExtractionLibraryStudyConfigData: String by ViewUtils("ai.dordevik.anurasdk.sample.studyFile")

    companion object {
        // Frame size of 640 by 480. onViewCreated passes it to VideoFormat height first, as 480
        // then 640.
        internal val FRAME_WIDTH = 640.0f
        internal val FRAME_HEIGHT = 480.0f
        // Shared by all instances through the companion. It stays 30.0 until onViewCreated
        // replaces it with chunks times chunk duration, and onMeasurementProgress reads it to
        // count vibration steps.
        private var measurementDuration = 30.0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle. A back press in any state other than Off unprepares
        // the pipeline and returns the screen to Off; only a back press in Off finishes the
        // activity, so leaving mid-measurement takes two presses.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (state != MeasurementState.Off) {
                    measurementPipeline.unprepare()
                    measurementView.cameraView.visibility = View.INVISIBLE
                    resetUi()
                    state = MeasurementState.Off
                } else {
                    requireActivity().finish()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding =
            FragmentRealFrontCameraMeasureBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    /**
     * stopRecording runs first, while view is still non-null, so the render's frame listener is
     * pointed back at the preview before teardown.
     */
    override fun onDestroyView() {
        stopRecording()
        measurementStartCountdown.stop()
        if (::core.isInitialized) {
            try {
                // The pipeline is closed before the face tracker it was built with.
                measurementPipeline.close()
                faceTracker.close()
            } catch (e: Exception) {
                // Closing failures are ignored
            }
        }
        super.onDestroyView()
    }

    /**
     * Handle Face ROI Histogram to render on screen.
     */
    override fun onHistogramReceived(regionCenters: FloatArray, histograms: FloatArray) {
        // The view update is posted to the UI thread. requireActivity throws if the fragment is
        // already detached.
        requireActivity().runOnUiThread {
            measurementView.tracker.setHistograms(regionCenters, histograms)
        }
    }

    /**
     * Handle constraint violations during the measurement.
     */
    override fun onMeasurementConstraint(
        isFatal: Boolean,
        status: ConstraintStatus,
        constraints: Map<*, *>
    ) {
        // Starts as UNKNOWN, so an empty map falls through to the default measuring message.
        var statusReason: ConstraintReason =
            ConstraintReason.UNKNOWN

        // Each key must be a String. Every key overwrites statusReason, so when there are several
        // constraints only the last one iterated decides the message.
        for ((key) in constraints) {
            val reason = key as String
            statusReason = ConstraintResult.getConstraintReasonFromString(reason)
        }
        var statusMsg = ""
        // Each reason picks an ERR_ string when fatal and a WARNING_ string otherwise. For
        // example, FACE_FAR gives ERR_CONSTRAINT_TOO_FAR when isFatal is true and
        // WARNING_CONSTRAINT_TOO_FAR when it is false. FACE_NEAR shares ERR_CONSTRAINT_POSITION
        // with the off-target cases.
        when (statusReason) {
            ConstraintReason.UNKNOWN, ConstraintReason.IMAGE_EMPTY -> {
                statusMsg = resources.getString(R.string.MEASURING_MSG_DEFAULT)
            }

            ConstraintReason.FACE_NONE, ConstraintReason.FACE_OFFTARGET -> {
                statusMsg =
                    if (isFatal) resources.getString(R.string.ERR_CONSTRAINT_POSITION) else resources.getString(
                        R.string.WARNING_CONSTRAINT_POSITION
                    )
            }

            ConstraintReason.FACE_NEAR -> {
                statusMsg =
                    if (isFatal) resources.getString(R.string.ERR_CONSTRAINT_POSITION) else resources.getString(
                        R.string.WARNING_CONSTRAINT_TOO_CLOSE
                    )
            }

            ConstraintReason.FACE_FAR -> {
                statusMsg =
                    if (isFatal) resources.getString(R.string.ERR_CONSTRAINT_TOO_FAR) else resources.getString(
                        R.string.WARNING_CONSTRAINT_TOO_FAR
                    )
            }

            ConstraintReason.FACE_DIRECTION -> {
                statusMsg =
                    if (isFatal) resources.getString(R.string.ERR_CONSTRAINT_GAZE) else resources.getString(
                        R.string.WARNING_CONSTRAINT_GAZE
                    )
            }

            ConstraintReason.FACE_MOVEMENT, ConstraintReason.CAMERA_MOVEMENT -> {
                statusMsg =
                    if (isFatal) resources.getString(R.string.ERR_CONSTRAINT_MOVEMENT) else resources.getString(
                        R.string.WARNING_CONSTRAINT_MOVEMENT
                    )
            }

            ConstraintReason.LOW_FPS -> {
                statusMsg =
                    if (isFatal) resources.getString(R.string.ERR_CONSTRAINT_FPS) else resources.getString(
                        R.string.WARNING_CONSTRAINT_FPS
                    )
            }

            ConstraintReason.IMAGE_QUALITY, ConstraintReason.IMAGE_DARK -> {
                statusMsg =
                    if (isFatal) resources.getString(R.string.ERR_CONSTRAINT_DARKNESS) else resources.getString(
                        R.string.WARNING_CONSTRAINT_DARKNESS
                    )
            }

            ConstraintReason.IMAGE_BACKLIT, ConstraintReason.IMAGE_BRIGHT -> {
                statusMsg =
                    if (isFatal) resources.getString(R.string.ERR_CONSTRAINT_BRIGHTNESS) else resources.getString(
                        R.string.WARNING_CONSTRAINT_BRIGHTNESS
                    )
            }
        }
        // The cancel notice is added only for fatal constraints whose status is Error or Warn. A
        // fatal constraint with any other status shows the plain message.
        if (isFatal && (status == ConstraintStatus.Error || status == ConstraintStatus.Warn)) {
            // Prefix the message with the cancellation notice
            statusMsg = "${resources.getString(R.string.MEASUREMENT_CANCELED)}\n $statusMsg"
        }
        requireActivity().runOnUiThread {
            measurementView.tracker.setStatusMessage(
                statusMsg
            )
        }
    }

    /**
     * Handle created measurement id.
     */
    override fun onMeasurementCreated(measurementId: String?) {
        // Null or whitespace-only ids are not stored, and the trimmed value is what goes into the
        // pending list.
        val storeValue = measurementId?.trim().orEmpty()
        if (storeValue.isNotBlank()) {
            // Reads the serialized pending list, appends the id only if it is absent, and writes
            // the list back. A repeated callback for the same id therefore leaves the stored list
            // unchanged.
            val ids = AppPreferences.parseIds(
                AppPreferences.pendingMeasurementIdsRaw
            )
            if (!ids.contains(storeValue)) {
                ids.add(storeValue)
                AppPreferences.pendingMeasurementIdsRaw = AppPreferences.serializeIds(ids)
            }
        }
        // The untrimmed id is kept here, while the analytics event below sends an empty string for
        // null.
        currentMeasurementId = measurementId
        Analytics.logEvent(
            "event_party_measure_start",
            mapOf(
                "measure_id" to (measurementId ?: ""),
                "tk" to DeviceIdProvider.getTK(requireContext())
            )
        )
        // Recording starts only for a non-blank id with recording enabled. Any recording still
        // attached from a previous measurement is stopped first, so its encoder thread finalizes
        // that file separately.
        if (!measurementId.isNullOrBlank() && FeatureFlags.recordingEnabled) {
            val activity = activity ?: return
            stopRecording()
            // The file sits in the per-measurement directory and is named after the id, with every
            // ILLEGAL_CHARS_REGEX match replaced by an underscore, plus .mp4.
            val file = File(MeasureRecordHelper.getMeasureDir(activity, measurementId), "${MeasureRecordHelper.ILLEGAL_CHARS_REGEX.replace(measurementId, "_")}.mp4")
            val recorder = VideoRecorder(file)
            frameRecorder = recorder

            // A freshly built recorder is expected to report that it is not running. If it already
            // reports running, set-up is skipped and the field is cleared at the end.
            if (!recorder.running.get()) {
                try {
                    file.parentFile?.mkdirs()
                    // Encoding work is posted to this dedicated HandlerThread. Counters and the
                    // muxer flag are reset before running is set to true, so stopRecording's
                    // compareAndSet can only succeed once a handler exists.
                    val ht = HandlerThread("CameraFrameEncoder").also { it.start() }
                    recorder.handlerThread = ht
                    recorder.handler = Handler(ht.looper)
                    recorder.firstFrameSeen = false
                    recorder.frameCount = 0L
                    recorder.muxerStarted = false
                    recorder.lastTimestamp.set(0L)
                    recorder.running.set(true)
                } catch (e: Exception) {
                    // A failure while creating the directory or the thread releases the recorder
                    // and leaves none attached, so frames keep going only to the preview.
                    recorder.release()
                    frameRecorder = null
                    return
                }
                // When the GL preview exists, each rendered frame goes to it first and then to the
                // recorder; otherwise the recorder alone receives frames.
                val tracker = measurementView.trackerImageView
                val frameCallback = recorder.frameCallback
                if (tracker != null) {
                    // Feed frames to both the preview and the recorder
                    render.setUpdateFrameListener { frame ->
                        tracker.onUpdateFrame(frame)
                        frameCallback.onUpdateFrame(frame)
                    }
                } else {
                    render.setUpdateFrameListener(frameCallback)
                }
                // Returning here keeps the recorder attached; only the skipped set-up path falls
                // through to clear the field.
                return
            }
            frameRecorder = null
        }
    }

    /**
     * Handle measurement completion event.
     */
    override fun onMeasurementDone(payload: ChunkPayload?, results: MeasurementResults) {
        // The results' id is removed from the pending store. If the results carry no id, the id
        // saved in onMeasurementCreated is used instead, so the recording can still be finalized
        // under it.
        val createdId = results.measurementID
        AppPreferences.removeMeasurementId(createdId)
        val measurementId = results.measurementID ?: currentMeasurementId
        Analytics.logEvent(
            "event_party_measure_finish",
            mapOf(
                "measure_id" to (results.measurementID ?: ""),
                "tk" to DeviceIdProvider.getTK(requireContext())
            )
        )
        // Cleared before the recording stop, so the next measurement's creation starts from a
        // clean value.
        currentMeasurementId = null
        // onRecordFinished runs after the recorder has finalized, on the encoder thread when one
        // exists. It is skipped if the fragment no longer has an activity by then.
        if (!measurementId.isNullOrBlank() && FeatureFlags.recordingEnabled) {
            stopRecording(
                onFinalized = {
                    activity?.let { MeasureRecordHelper.onRecordFinished(it, measurementId) }
                })
        }
        // Final results are processed once the recording stop has been requested, not once it has
        // completed.
        handleResults(results, true)
    }

    /**
     * Handle any error conditions from AnuraSDK and print error messages to the UI.
     */
    override fun onMeasurementError(error: AnuraError) {
        // Setting Error shows the pick-up-phone prompt and leaves the start and cancel listeners
        // from the previous state in place.
        requireActivity().runOnUiThread {
            state = MeasurementState.Error
            measurementView.tracker.setStatusMessage(error.errorMessage)
        }
    }

    /**
     * Observe the Camera Light Parameters (ev, gain, exposure, brightness) that
     * impact measurement quality.
     */
    override fun onMeasurementLightParam(
        dcResult: DCResult,
        x: Int,
        y: Int,
        timestamp: Long,
        itoFineness: Int,
        currentFPS: Float
    ) {
        requireActivity().runOnUiThread {
            // Only the FPS value is shown; the light parameters themselves are not used. A
            // negative FPS is passed on as -1, and any other value is rounded, so 29.6 becomes 30.
            if (currentFPS < 0) {
                measurementView.statsView.setFpsValue(-1)
            } else {
                measurementView.statsView.setFpsValue(
                    currentFPS.roundToInt()
                )
            }
        }
    }

    /**
     * Handle partial results delivered during the measurement.
     * Partial results are delivered at the end of each chunk, before the next chunk begins.
     */
    override fun onMeasurementPartialResult(
        payload: ChunkPayload?,
        results: MeasurementResults
    ) {
        // Partial results go through the same display and SNR check but skip final-result
        // handling.
        handleResults(results, false)
    }

    /**
     * Handle measurement ellapsed time.
     */
    override fun onMeasurementProgress(progress: Float, timeLeft: Float) {
        // progress is treated as a percentage: with a duration of 30, progress 50 gives step 15. A
        // vibration fires each time the whole-number step exceeds lastVibrationStep. Because that
        // starts at -1, the first call at progress 0 already vibrates. A zero or negative
        // duration, or NaN progress, skips the vibration but still updates the tracker.
        if (!(measurementDuration <= 0) && !progress.isNaN()) {
            val clamped = progress.coerceIn(0f, 100f)
            val currentStep = (measurementDuration * (clamped / 100f)).toInt()
            if (currentStep > lastVibrationStep) {
                lastVibrationStep = currentStep
                // Short double pulse for every elapsed step
                val context = context
                if (context != null) {
                    val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)
                    if (vibrator != null && vibrator.hasVibrator()) {
                        // Timings are in milliseconds: no delay, 60 on, 40 off, 60 on. The
                        // amplitude array gives the two pulses strengths of 255 and 180, and -1
                        // means no repeat. Older API levels accept only the timings.
                        val pattern = longArrayOf(0, 60, 40, 60)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createWaveform(pattern, intArrayOf(0, 255, 0, 180), -1))
                        } else {
                            vibrator.vibrate(pattern, -1)
                        }
                    }
                }
            }
        }
        // Progress is passed unclamped, so NaN or values outside 0..100 reach the tracker as they
        // are.
        measurementView.tracker.setMeasurementProgress(progress)
    }

    /**
     * Observe the Camera Surface-Texture and its changes.
     */
    override fun onMeasurementStateLiveData(measurementState: LiveData<*>?) {
        // Observed with the fragment, not its view, as lifecycle owner. state() maps each emitted
        // value to a camera open or closed flag.
        measurementState?.observe(
            this,
            Observer { value: Any? -> state(value) })
    }

    /**
     * Observe network connectivity changes.
     */
    private var networkAvailable = true

    /**
     * A disconnect outside ReadyToMeasure, Measuring and Analyzing shows the no-network error,
     * which also resets the measurement UI. During those three states a disconnect only updates
     * the stored flag.
     */
    override fun onNetworkChange(isConnected: Boolean) {
        networkAvailable = isConnected
        val current = state
        if (!isConnected &&
            current != MeasurementState.ReadyToMeasure &&
            current != MeasurementState.Measuring &&
            current != MeasurementState.Analyzing
        ) showError(R.string.ERR_CONSTRAINT_NO_NETWORK)
    }

    override fun onPause() {
        super.onPause()
        // The UI is reset and the pipeline unprepared on every pause, so a measurement in progress
        // does not survive the app going to the background. Brightness is restored only when the
        // core exists.
        resetUi()
        if (::core.isInitialized) {
            measurementPipeline.unprepare()
            DisplayUtil.resumeScreenBrightness(requireActivity())
        }
    }

    override fun onResume() {
        super.onResume()
        if (::core.isInitialized) {
            measurementPipeline.setListener(this)
            // The listener is re-attached before prepare runs on the IO dispatcher in
            // lifecycleScope, so callbacks that prepare produces reach this fragment.
            lifecycleScope.launch(Dispatchers.IO) {
                measurementPipeline.prepare()
            }
        }
        // On the main thread this runs inline, so Off is shown before prepare finishes. Because
        // onViewCreated set Loading earlier, the first resume moves the screen from Loading to
        // Off.
        requireActivity().runOnUiThread {
            state = MeasurementState.Off
        }
    }

    /**
     * Handle dynamic layout changes (video display size, surface view) to ensure
     * rendered image maintains the correct aspect-ratio.
     */
    override fun onSizeChanged(outlineWidth: Int, outlineHeight: Int, width: Int, height: Int) {
        // The outline sizes are ignored. The tracking region and the GL texture both follow the
        // rendered width and height, replacing the full-display region set in onViewCreated.
        requireActivity().runOnUiThread {
            // Update face tracker to use render size
            faceTracker.setTrackingRegion(0, 0, width, height)
            render.setTextureSize(width, height)
        }
    }

    @OptIn(ExperimentalEncodingApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on every view creation, including when the view is recreated.
        Analytics.logEvent("event_measure_page_show", mapOf("isRealData" to "true"))

        // launchedFromActivity stays false when the host is any other activity.
        val hostActivity = activity as? FrontCameraMeasureActivity
        launchedFromActivity = hostActivity?.launchedFromEntry ?: false

        // The analysis container is visible only while at least one pending id exists, and the
        // bottom space only while a scan count value is present.
        MeasureLiveData.measurementIdsFlow.observe(viewLifecycleOwner, Observer {
            pendingIds ->
            binding?.analysisContainer?.visibility = if (pendingIds.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        MeasureLiveData.scanCountFlow.observe(viewLifecycleOwner, Observer {
            binding?.bottomSpace?.visibility = if (it == null) View.GONE else View.VISIBLE
        })
        // Binds measurementView and its UI configuration before any state is shown.
        requireActivity().runOnUiThread(MeasurementRunnable(this, 0))
        // runOnUiThread executes inline on the main thread, so the binding step above has already
        // set measurementView and measurementUIConfig before Loading is applied and before the
        // code below reads them.
        requireActivity().runOnUiThread {
            state = MeasurementState.Loading
        }
        // Throws IllegalStateException when the context holder has no context yet.
        core = Core.createAnuraCore(AppContextHolder.context ?: throw IllegalStateException("call init first"))
        val metrics: DisplayMetrics = resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        // Create and initialize face tracker
        faceTracker = MediaPipeFaceTracker(core.context)
        // The initial region covers the full display in pixels; onSizeChanged later narrows it to
        // the render size.
        faceTracker.setTrackingRegion(0, 0, width, height)

        // Construct measurement pipeline configuration
        val dfxConfig =
            DfxPipeConfiguration(
                requireActivity(), null
            )
        // The defaults are 6 chunks of 5.0 each, giving a total of 30.0 when the configuration
        // supplies no values.
        val chunks = dfxConfig.getRuntimeParameterInt(
            DfxPipeConfiguration.RuntimeKey.TOTAL_NUMBER_CHUNKS,
            6
        )
        val duration = dfxConfig.getRuntimeParameterFloat(
            DfxPipeConfiguration.RuntimeKey.DURATION_PER_CHUNK,
            5.0f
        )
        // For example, 6 chunks times 5.0 gives 30.0. The tracker displays this value, and it
        // drives the vibration steps.
        measurementDuration = (duration * chunks).toDouble()
        measurementView.tracker.setMeasurementDuration(measurementDuration)
        // Construct a countdown timer for 3 seconds
        measurementStartCountdown = DefaultCountdown(
            3, MeasurementCountdownListener(this)
        )

        videoFormat = VideoFormat(
            VideoFormat.ColorFormat.RGBA,
            30,
            FRAME_HEIGHT.toInt(),
            FRAME_WIDTH.toInt()
        )

        // Only the OVAL outline style passes true to the GL20 render; every other style passes
        // false.
        render =
            if (measurementUIConfig.measurementOutlineStyle === MeasurementUIConfiguration.MeasurementOutlineStyle.OVAL)
                Render.createGL20Render(videoFormat, true)
            else Render.createGL20Render(videoFormat, false)

        // Truncated to whole units for the pipeline, so 7 chunks of 4.5 (31.5) become 31.
        val duration1 = measurementDuration.toInt()
        // These locals shadow the fields, so the pipeline receives the same format and render
        // objects stored above.
        val videoFormat = this.videoFormat
        // Decodes the entire delegated string. Invalid Base64 throws here and aborts the rest of
        // view setup.
        val studyConfigFile: ByteArray =
            Base64.Default.decode(deepAffexExtractionLibraryStudyConfigData, 0, deepAffexExtractionLibraryStudyConfigData.length)
        val render = this.render

        // Configurations are keyed by their own id, so two with the same id would leave only the
        // later one in the map.
        val vidSpoofConfig = HashMap<String, Configuration<*, *>>()
        val cameraConfig = CameraConfiguration(requireActivity(), null)

        val applicationContext = (AppContextHolder.context ?: throw IllegalStateException("call init first")).applicationContext
        val deepAffexVideoSpoofRuntimeDetectionPipelineConfiguration = DfxPipeConfiguration(applicationContext, null)
        // Enables five face checks on this configuration: distance, maximum distance, centering,
        // direction and movement.
        deepAffexVideoSpoofRuntimeDetectionPipelineConfiguration.setRuntimeParameter(
            DfxPipeConfiguration.RuntimeKey.CHECK_FACE_DISTANCE,
            true
        )
        deepAffexVideoSpoofRuntimeDetectionPipelineConfiguration.setRuntimeParameter(
            DfxPipeConfiguration.RuntimeKey.CHECK_MAX_FACE_DISTANCE,
            true
        )
        deepAffexVideoSpoofRuntimeDetectionPipelineConfiguration.setRuntimeParameter(
            DfxPipeConfiguration.RuntimeKey.CHECK_FACE_CENTERED,
            true
        )
        deepAffexVideoSpoofRuntimeDetectionPipelineConfiguration.setRuntimeParameter(
            DfxPipeConfiguration.RuntimeKey.CHECK_FACE_DIRECTION,
            true
        )
        deepAffexVideoSpoofRuntimeDetectionPipelineConfiguration.setRuntimeParameter(
            DfxPipeConfiguration.RuntimeKey.CHECK_FACE_MOVEMENT,
            true
        )

        val sinkContext = (AppContextHolder.context ?: throw IllegalStateException("call init first")).applicationContext
        val renderingVideoSink = RenderingVideoSinkConfig(sinkContext, null)
        // Histogram updates follow showHistograms, passed as the string "true" or "false".
        // onHistogramReceived draws the resulting histograms.
        renderingVideoSink.setRuntimeParameter(
            RenderingVideoSinkConfig.RuntimeKey.UPDATE_HISTOGRAM,
            measurementUIConfig.showHistograms.toString()
        )

        vidSpoofConfig[cameraConfig.id] = cameraConfig
        vidSpoofConfig[deepAffexVideoSpoofRuntimeDetectionPipelineConfiguration.id] =
            deepAffexVideoSpoofRuntimeDetectionPipelineConfiguration
        vidSpoofConfig[renderingVideoSink.id] = renderingVideoSink

        // This fragment is passed as the listener. The same render object is installed as the
        // preview renderer below, so the pipeline and the GLSurfaceView share it.
        measurementPipeline = MeasurementPipeline.createMeasurementPipeline(
            core,
            duration1,
            videoFormat,
            studyConfigFile,
            render,
            vidSpoofConfig,
            faceTracker,
            this
        )

        // Set the created GL20Render as the renderer for GLSurfaceView
        measurementView.trackerImageView.setRenderer(render as GLSurfaceView.Renderer)
        // The on-screen back button always finishes the activity, unlike the system back press,
        // which first cancels any state other than Off.
        binding!!.back.setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * Last step that triggered a vibration; -1 means none yet. Reset paths set it back to -1 so
     * the next measurement vibrates from its first step.
     */
    internal var lastVibrationStep = -1

    /**
     * Hides the camera preview and shows the measurement instruction again.
     */
    internal fun resetUi() {
        // Posts to the UI thread, so a caller off the main thread may see its own next steps run
        // first. It hides the whole measurement view and clears tracker progress.
        requireActivity().runOnUiThread {
            lastVibrationStep = -1
            measurementView.visibility = View.INVISIBLE
            measurementView.cameraView.visibility = View.INVISIBLE
            measurementView.tracker.resetMeasurementTracker()
            measurementView.tracker.setStatusMessage(
                getString(R.string.MEASUREMENT_INSTRUCTION_FRONT)
            )
        }
    }

    /**
     * 视频录制由专用线程异步写入。
     */
    private fun stopRecording(onFinalized: (() -> Unit)? = null) {
        // Frames are routed back to the preview only, or dropped when there is no preview, so the
        // recorder stops receiving frames before it is finalized. This is skipped once the view is
        // gone.
        if (::render.isInitialized && view != null) {
            val tracker = measurementView.trackerImageView
            if (tracker != null) {
                render.setUpdateFrameListener(tracker)
            } else {
                render.setUpdateFrameListener { }
            }
        }

        // Taking the field and nulling it first means a second call finds no recorder and only
        // runs its callback.
        val recorder = frameRecorder
        frameRecorder = null

        if (recorder == null) {
            onFinalized?.invoke()
            return
        }

        // compareAndSet lets exactly one caller switch running off. If running was already off,
        // there is nothing to finalize.
        if (!recorder.running.compareAndSet(true, false)) {
            onFinalized?.invoke() // 本就没在录制
            return
        }

        // finalizeAndSave and the callback run on the encoder thread, after any frames already
        // queued there. Without a handler, the recorder is only released and the callback runs on
        // the calling thread.
        recorder.handler?.post {
            recorder.finalizeAndSave()
            onFinalized?.invoke()
        } ?: run {
            recorder.release()
            onFinalized?.invoke()
        }

    }

    private fun handleResults(results: MeasurementResults, isFinalResult: Boolean) {
        val chunkOrder = results.chunkOrder
        val snr = results.snr
        // Update the view with measurement results.
        requireActivity().runOnUiThread {
            // Results are drawn for partial and final calls alike, before the SNR check.
            measurementView.tracker.setMeasurementResults(results)
        }
        // check snr
        if (measurementPipeline.shouldCancelMeasurement(snr, chunkOrder)) {
            // When the pipeline's SNR check for this chunk order says to cancel, the UI is reset,
            // the SNR error is shown, and final-result handling is skipped.
            resetUi()
            showError(R.string.ERR_MSG_SNR_SHORT)
            return
        }
        if (isFinalResult) {
            // Final results set key_is_home_measured to true and send FaceScanFinishEvent without
            // suspending; trySend drops the event if the channel cannot take it. The finish and
            // results-page analytics are then logged.
            SettingsStore.dataLazy.value.putBoolean("key_is_home_measured", true).apply()
            AppInitializer.getPulseViewModel().eventChannel.trySend(FaceScanFinishEvent)
            Analytics.logEvent(
                "event_face_scan_finish",
                mapOf("source" to AnalyticsLogger.sourceOf(1))
            )
            AnalyticsLogger.onResultsPageShow(1)
            // Removes the id again, on a background coroutine that is not tied to this fragment's
            // lifecycle.
            val measurementId = results.measurementID
            if (!measurementId.isNullOrBlank()) {
                GlobalScope.launch(Dispatchers.IO) {
                    AppPreferences.removeMeasurementId(measurementId)
                }
            }
            // The face calculation runs in the view model's scope on IO, so it continues if the
            // fragment goes away. invokeOnCompletion finishes the activity whether the calculation
            // completes, fails or is cancelled, as long as the fragment still has an activity.
            if (FeatureFlags.useFaceAnalysis()) {
                val pulseViewModel = AppInitializer.getPulseViewModel()
                pulseViewModel.viewModelScope.launch(Dispatchers.IO) {
                    pulseViewModel.calculateFace(results)
                }.invokeOnCompletion {
                    activity?.finish()
                }
                return
            }
            val pulseViewModel = AppInitializer.getPulseViewModel()
            pulseViewModel.viewModelScope.launch(Dispatchers.IO) {
                pulseViewModel.calculateFace(results)
            }.invokeOnCompletion {
                activity?.finish()
            }
        }
    }

    /**
     * Returns the start screen to its pre-measurement layout and stops any recording without a
     * completion callback. The state value itself is left unchanged.
     */
    private fun resetMeasurementUi() {
        val activity = activity ?: return
        activity.runOnUiThread {
            stopRecording(null)
            measurementView.tracker.resizeCanvas()
            measurementView.startMeasurementBody.visibility = View.VISIBLE
            measurementView.cancel.visibility = View.GONE
            measurementView.startMeasurementTracker.resetMeasurementTracker()
        }
    }

    internal fun showError(resId: Int) {
        // The failure reason is logged as the raw string resource id.
        Analytics.logEvent(
            "event_face_scan_fail",
            mapOf(
                "source" to AnalyticsLogger.sourceOf(1),
                "reason" to "resId=$resId"
            )
        )
        // Runs on the UI thread, so the nested runOnUiThread in resetMeasurementUi executes inline
        // before the white message is set.
        activity?.runOnUiThread {
            resetMeasurementUi()
            measurementView.tracker.setStatusMessage(resources.getString(resId), Color.WHITE)
        }
    }

    /**
     * Only a value whose toString is exactly "true" counts as open. false, null (which becomes
     * "null") and any other value count as closed.
     */
    private fun state(state: Any?) {
        val value = state.toString()
        if (value == "false") {
            this.onCameraStateUpdate(false)
        } else if (value != "true") {
            this.onCameraStateUpdate(false)
        } else {
            this.onCameraStateUpdate(true)
        }
    }

    private fun onCameraStateUpdate(cameraOpen: Boolean) {
        // 未完成初始化
        if (!::core.isInitialized) return

        // Camera updates that arrive before the core exists are ignored. An open camera moves the
        // screen to ReadyToMeasure, resets the UI and restores normal brightness.
        if (cameraOpen) {
            requireActivity().runOnUiThread {
                state = MeasurementState.ReadyToMeasure
            }
            resetUi()
            requireActivity().runOnUiThread {
                // once the camera is available there is no need to keep the screen on
                DisplayUtil.resumeScreenBrightness(requireActivity())
            }
        } else if (state == MeasurementState.ReadyToMeasure) {
            // A closed camera is handled only in ReadyToMeasure; in every other state the current
            // state is left as it is.
            requireActivity().runOnUiThread {
                // if the camera is lost during 'ready to measure' we require
                // the user to re-activate measurement
                resetUi()
                state = MeasurementState.Off

                // enable the screen brightness mode; this keeps the screen on which allows
                // 1. The camera to continue streaming
                // 2. Allows Opengl to render changes, to avoid leaving the screen in an empty (randomized) state
                DisplayUtil.increaseScreenBrightness(requireActivity())
            }
        }
    }


    private fun onMeasurementState(measurementState: MeasurementState) {
        // The loading overlay appears only for Loading and Analyzing, and only when the page was
        // opened from the host activity's entry. Every other case hides it.
        if (launchedFromActivity && (measurementState == MeasurementState.Loading || measurementState == MeasurementState.Analyzing)) {
            measurementView.loadingOverlayWrapper.visibility = View.VISIBLE
        } else {
            measurementView.loadingOverlayWrapper.visibility = View.INVISIBLE
        }
        when (measurementState) {
            // Off replaces the cancel listener with a no-op and resets the vibration step.
            MeasurementState.Off -> {
                measurementView.indeterminateProgress.visibility = View.VISIBLE
                measurementView.startMeasurementBody.visibility = View.VISIBLE
                measurementView.cancel.visibility = View.GONE
                measurementView.startMeasurementTracker.displayPickupPhone()
                measurementView.startMeasurementTracker.setOnCancelMeasurementListener { }
                lastVibrationStep = -1
            }

            // The start listener only starts the countdown, and the cancel listener asks the
            // pipeline to cancel the measurement.
            MeasurementState.ReadyToMeasure -> {
                measurementView.indeterminateProgress.visibility = View.INVISIBLE
                measurementView.startMeasurementBody.visibility = View.VISIBLE
                measurementView.cancel.visibility = View.GONE
                measurementView.startMeasurementTracker.displayReadyToMeasure()
                measurementView.startMeasurementTracker.setOnCancelMeasurementListener { measurementPipeline.cancelMeasurement() }
                measurementView.startMeasurementTracker.setOnStartMeasurementListener { measurementStartCountdown.start() }
                lastVibrationStep = -1
            }

            // The stats overlay is hidden and only the cancel button remains. Tapping it hides the
            // button, cancels the pipeline and restores the start screen, without changing state.
            MeasurementState.Measuring -> {
                measurementView.statsView.visibility = View.GONE
                measurementView.indeterminateProgress.visibility = View.INVISIBLE
                measurementView.startMeasurementBody.visibility = View.GONE
                measurementView.cancel.visibility = View.VISIBLE
                measurementView.startMeasurementTracker.displayCountdownText()
                measurementView.cancel.setOnClickListener {
                    it.visibility = View.GONE
                    measurementPipeline.cancelMeasurement()
                    resetMeasurementUi()
                }
            }


            MeasurementState.Analyzing -> {
                measurementView.indeterminateProgress.visibility = View.VISIBLE
                measurementView.startMeasurementBody.visibility = View.GONE
                measurementView.cancel.visibility = View.GONE
                measurementView.tracker.setStatusMessage(resources.getString(R.string.MEASURE_PROCESSING_RESULTS))
            }

            // Error keeps the start and cancel listeners from whichever state came before it.
            MeasurementState.Error -> {
                measurementView.indeterminateProgress.visibility = View.VISIBLE
                measurementView.startMeasurementBody.visibility = View.VISIBLE
                measurementView.cancel.visibility = View.GONE
                measurementView.startMeasurementTracker.displayPickupPhone()
            }

            // Loading hides the start body and shows the tracker's off display while the pipeline
            // is being set up.
            MeasurementState.Loading -> {
                measurementView.indeterminateProgress.visibility = View.VISIBLE
                measurementView.startMeasurementBody.visibility = View.GONE
                measurementView.cancel.visibility = View.GONE
                measurementView.startMeasurementTracker.displayOff()
            }
        }
    }

}
