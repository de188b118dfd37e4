// Stand-in for one camera of the phone (see FileCamera.kt): while use cases are attached it "opens",
// reads its frames from the input file and, at the frame rate, puts one into each image reader that an
// active use case streams to (ImageAnalysis); a still capture request gets the current frame in the
// capture's reader (ImageCapture, which then writes the file or hands the image over). Torch, focus and
// zoom calls are answered as a fixed-focus camera with a flash (back) or without one (front) would.
package com.midator.pulse.camera

import android.graphics.Rect
import android.os.SystemClock
import android.util.Log
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.DynamicRange
import androidx.camera.core.ExposureState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.TorchState
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.utils.CameraOrientationUtil
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.ImmutableZoomState
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Implements CameraInternal without camera hardware. Attaching the first use case opens the
 * device: it loads the frames and starts one daemon thread that ticks at FileFrames.fps().
 * Detaching the last use case closes it. Each tick fills the FileImageReader behind every
 * repeating surface of each active, attached use case and then notifies the session capture
 * callbacks. Still captures run on that same thread with the current frame number. Surfaces that
 * are not FileImageReaders, such as a Preview's, never receive frames.
 */
class FileCameraDevice(
    private val name: String,
    private val facing: Int,
    private val sensorOrientation: Int,
) : CameraInternal {
    private val attached = CopyOnWriteArraySet<UseCase>()
    private val active = CopyOnWriteArraySet<UseCase>()
    private val internalState = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.CLOSED) }
    private val publicState = MutableLiveData(CameraState.create(CameraState.Type.CLOSED))
    private val torch = MutableLiveData(TorchState.OFF)
    private val sessionCallbacks = mutableMapOf<CameraCaptureCallback, Executor>()
    @Volatile private var loop: ScheduledExecutorService? = null
    @Volatile private var frames: FileFrames? = null
    @Volatile private var frameNumber = 0L
    private var startNanos = 0L
    private val info = Info()
    private val control = Control()

    override fun open() {
        if (loop != null) return
        frames = try {
            FileFrames.load(facing)
        } catch (e: Exception) {
            Log.e(TAG, "Camera $name has no input", e)
            publicState.postValue(CameraState.create(CameraState.Type.CLOSED,
                CameraState.StateError.create(CameraState.ERROR_CAMERA_FATAL_ERROR, e)))
            return
        }
        frameNumber = 0
        startNanos = SystemClock.uptimeMillis() * 1_000_000
        loop = Executors.newSingleThreadScheduledExecutor { Thread(it, "FileCamera-$name").apply { isDaemon = true } }.also {
            // The period is fixed whatever frame rate range a use case asks for: at 30 fps,
            // 1_000_000 / 30 gives one frame every 33333 µs.
            it.scheduleAtFixedRate(::deliverFrame, 0, 1_000_000L / FileFrames.fps(), TimeUnit.MICROSECONDS)
        }
        internalState.postValue(CameraInternal.State.OPEN)
        publicState.postValue(CameraState.create(CameraState.Type.OPEN))
    }

    override fun close() {
        loop?.shutdownNow()
        loop = null
        frames = null
        torch.postValue(TorchState.OFF)
        internalState.postValue(CameraInternal.State.CLOSED)
        publicState.postValue(CameraState.create(CameraState.Type.CLOSED))
    }

    /**
     * Release only closes: the internal state goes back to CLOSED, never RELEASED, and a later
     * attach opens the device again.
     */
    override fun release(): ListenableFuture<Void> {
        close()
        return Futures.immediateFuture(null)
    }

    override fun getCameraState(): Observable<CameraInternal.State> = internalState

    override fun attachUseCases(useCases: Collection<UseCase>) {
        for (useCase in useCases) {
            if (attached.add(useCase)) {
                useCase.onSessionStart()
                useCase.onCameraControlReady()
            }
        }
        if (attached.isNotEmpty()) open()
    }

    override fun detachUseCases(useCases: Collection<UseCase>) {
        for (useCase in useCases) {
            if (attached.remove(useCase)) {
                active.remove(useCase)
                useCase.onSessionStop()
            }
        }
        if (attached.isEmpty()) close()
    }

    override fun onUseCaseActive(useCase: UseCase) { active.add(useCase) }
    override fun onUseCaseInactive(useCase: UseCase) { active.remove(useCase) }
    /**
     * Both do nothing here, unlike CameraX's Camera2 camera, which rebuilds the capture session; a
     * changed session config is simply read again on the next tick.
     */
    override fun onUseCaseUpdated(useCase: UseCase) {}
    override fun onUseCaseReset(useCase: UseCase) {}
    override fun getCameraControlInternal(): CameraControlInternal = control
    override fun getCameraInfoInternal(): CameraInfoInternal = info

    /** One tick of the stream: the next frame into the reader of each active streaming use case. */
    private fun deliverFrame() {
        val source = frames ?: return
        val number = frameNumber++
        val timestamp = startNanos + number * 1_000_000_000L / FileFrames.fps()
        try {
            for (useCase in active) {
                if (useCase !in attached) continue
                for (surface in useCase.sessionConfig.repeatingCaptureConfig.surfaces) {
                    readerOf(surface)?.offer(source, number, timestamp, sensorOrientation)
                }
            }
            // Session callbacks get an empty capture result on every tick, with no capture
            // metadata in it.
            synchronized(sessionCallbacks) { sessionCallbacks.toMap() }.forEach { (callback, executor) ->
                executor.execute { callback.onCaptureCompleted(CaptureConfig.DEFAULT_ID, CameraCaptureResult.EmptyCameraCaptureResult.create()) }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Frame $number of camera $name not delivered", e)
        }
    }

    private fun readerOf(surface: DeferrableSurface): FileImageReader? {
        val future = surface.surface
        if (!future.isDone) return null
        val resolved: Surface = try { future.get() } catch (e: Exception) { return null } ?: return null
        return FileImageReader.of(resolved)
    }

    private inner class Control : CameraControlInternal by CameraControlInternal.DEFAULT_EMPTY_INSTANCE {
        private var interop: Config = OptionsBundle.emptyBundle()

        override fun addInteropConfig(config: Config) { interop = Config.mergeConfigs(config, interop) }
        override fun clearInteropConfig() { interop = OptionsBundle.emptyBundle() }
        override fun getInteropConfig(): Config = interop

        override fun enableTorch(torch: Boolean): ListenableFuture<Void> {
            if (!info.hasFlashUnit()) return Futures.immediateFailedFuture(IllegalStateException("No flash unit"))
            this@FileCameraDevice.torch.postValue(if (torch) TorchState.ON else TorchState.OFF)
            return Futures.immediateFuture(null)
        }

        /**
         * Reports success at once, without running autofocus or metering.
         */
        override fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult> =
            Futures.immediateFuture(FocusMeteringResult.create(true))

        /** Each still capture gets the frame the stream is at, in the capture's own reader. */
        override fun submitStillCaptureRequests(
            captureConfigs: List<CaptureConfig>, captureMode: Int, flashType: Int,
        ): ListenableFuture<List<Void?>> {
            // captureMode and flashType are ignored, so no flash fires for a capture.
            val source = frames
            val executor = loop
            if (source == null || executor == null) {
                return Futures.immediateFailedFuture(
                    ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "Camera $name is not open", null))
            }
            return CallbackToFutureAdapter.getFuture { completer ->
                executor.execute {
                    val number = frameNumber
                    val timestamp = startNanos + number * 1_000_000_000L / FileFrames.fps()
                    for (config in captureConfigs) {
                        config.cameraCaptureCallbacks.forEach { it.onCaptureStarted(config.id) }
                        val jpegRotation = config.implementationOptions.retrieveOption(CaptureConfig.OPTION_ROTATION, sensorOrientation)!!
                        config.surfaces.mapNotNull(::readerOf).forEach { it.offer(source, number, timestamp, sensorOrientation, jpegRotation) }
                        config.cameraCaptureCallbacks.forEach {
                            it.onCaptureCompleted(config.id, CameraCaptureResult.EmptyCameraCaptureResult.create())
                        }
                    }
                    completer.set(captureConfigs.map { null })
                }
                "capture on camera $name"
            }
        }
    }

    private inner class Info : CameraInfoInternal {
        override fun getCameraId(): String = name
        override fun getLensFacing(): Int = facing
        /**
         * Returns this Info object rather than a CameraCharacteristics, so a cast to
         * CameraCharacteristics fails.
         */
        override fun getCameraCharacteristics(): Any = this
        override fun getPhysicalCameraCharacteristics(physicalCameraId: String): Any? = null
        override fun getSensorRotationDegrees(): Int = getSensorRotationDegrees(Surface.ROTATION_0)
        override fun getSensorRotationDegrees(relativeRotation: Int): Int = CameraOrientationUtil.getRelativeImageRotation(
            CameraOrientationUtil.surfaceRotationToDegrees(relativeRotation), sensorOrientation,
            facing == CameraSelector.LENS_FACING_BACK)
        override fun hasFlashUnit(): Boolean = facing == CameraSelector.LENS_FACING_BACK
        override fun getTorchState(): LiveData<Int> = torch
        override fun getZoomState(): LiveData<ZoomState> = MutableLiveData(ImmutableZoomState.create(1f, 1f, 1f, 0f))
        override fun getExposureState(): ExposureState = object : ExposureState {
            override fun getExposureCompensationIndex() = 0
            override fun getExposureCompensationRange(): Range<Int> = Range(0, 0)
            override fun getExposureCompensationStep(): Rational = Rational.ZERO
            override fun isExposureCompensationSupported() = false
        }
        override fun getCameraState(): LiveData<CameraState> = publicState
        override fun getImplementationType() = "file"
        override fun addSessionCaptureCallback(executor: Executor, callback: CameraCaptureCallback) {
            synchronized(sessionCallbacks) { sessionCallbacks[callback] = executor }
        }
        override fun removeSessionCaptureCallback(callback: CameraCaptureCallback) {
            synchronized(sessionCallbacks) { sessionCallbacks.remove(callback) }
        }
        override fun getCameraQuirks() = Quirks(emptyList())
        override fun getEncoderProfilesProvider(): EncoderProfilesProvider = EncoderProfilesProvider.EMPTY
        override fun getTimebase() = Timebase.UPTIME
        override fun getSupportedOutputFormats(): Set<Int> = setOf(android.graphics.ImageFormat.YUV_420_888,
            android.graphics.ImageFormat.JPEG, android.graphics.ImageFormat.PRIVATE)
        override fun getSupportedResolutions(format: Int): List<Size> = SIZES
        override fun getSupportedHighResolutions(format: Int): List<Size> = emptyList()
        override fun getSupportedDynamicRanges(): Set<DynamicRange> = setOf(DynamicRange.SDR)
        override fun isHighSpeedSupported() = false
        override fun getSupportedHighSpeedFrameRateRanges(): Set<Range<Int>> = emptySet()
        override fun getSupportedHighSpeedFrameRateRangesFor(size: Size): Set<Range<Int>> = emptySet()
        override fun getSupportedHighSpeedResolutions(): List<Size> = emptyList()
        override fun getSupportedHighSpeedResolutionsFor(fpsRange: Range<Int>): List<Size> = emptyList()
        override fun getSensorRect() = Rect(0, 0, SIZES[0].width, SIZES[0].height)
        override fun isPreviewStabilizationSupported() = false
        override fun isVideoStabilizationSupported() = false
    }

    companion object {
        private const val TAG = "FileCamera"

        /** Sensor output sizes (landscape, as a phone sensor's), 4:3 and 16:9, the full sensor first. */
        val SIZES = listOf(Size(1280, 960), Size(1280, 720), Size(640, 480), Size(640, 360), Size(320, 240))
    }
}
