/*
 * Adapts one target object to many framework callback interfaces, so a single class can be handed
 * to CameraX, Media3, MediaPipe, OkHttp, Fragment, Material and Activity Result APIs. Every
 * override casts target to the type that callback needs and either forwards the call to it or does
 * the work inline. The type code picks a branch only where one interface has several uses, and the
 * else branch takes every code not listed. Two flows do real work here: reading an OAID from a
 * bound device id service and handing it to waiting callbacks, and turning a FaceMesh result into
 * pixel face regions stored on a FaceRoiTracker.
 */
package ai.dordevik.anurasdk.output.callbacks

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.camera2.PrefsDeviceIds
import ai.dordevik.anurasdk.output.deviceid.DeviceIdBinderHolder
import ai.dordevik.anurasdk.output.deviceid.DeviceIdProxy
import ai.dordevik.anurasdk.output.listener.OaidCallback
import ai.dordevik.anurasdk.output.oaid.OaidManager
import ai.dordevik.anurasdk.output.recording.VideoRecorder
import ai.dordevik.anurasdk.output.sample.FaceDetectionResult
import ai.dordevik.anurasdk.output.sample.FaceRegion
import ai.dordevik.anurasdk.output.sample.FaceRoiRegion
import ai.dordevik.anurasdk.output.sample.FaceRoiTracker
import ai.dordevik.anurasdk.output.service.OaidServiceConnection
import ai.dordevik.anurasdk.output.util.CueListener
import ai.dordevik.anurasdk.render.Render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Size
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.workaround.CameraCharacteristicsProvider
import androidx.camera.core.CameraX
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.resolutionselector.ResolutionFilter
import androidx.camera.extensions.ExtensionsManager
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.os.CancellationSignal
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingSeiMessageQueue
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.ts.SeiReader

import com.base.subscribe.module.product.MultProductFragment
import com.midator.pulse.feature.complaint.ui.activity.ComplaintsReportActivity
import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity
import com.midator.pulse.feature.web.ui.activity.WebViewActivity
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.mediapipe.components.ExternalTextureConverter
import com.google.mediapipe.formats.proto.LandmarkProto
import com.google.mediapipe.framework.Packet
import com.google.mediapipe.solutioncore.OutputHandler
import com.google.mediapipe.solutioncore.ResultListener
import com.google.mediapipe.solutioncore.SolutionResult
import com.google.mediapipe.solutions.facemesh.FaceMesh
import com.google.mediapipe.solutions.facemesh.FaceMeshResult
import com.tools.pay.ui.SubInfoActivity

import java.time.Duration

import kotlin.math.abs

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.Util
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/**
 * Shared callback implementation. [type] selects the behaviour where one interface
 * has several uses, and [target] is the object the callback works on.
 */
class TypedDispatcher(
    @JvmField val type: Int,
    @JvmField val target: Any
) : ActivityResultCallback<Any?>,
    Consumer<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    CameraCharacteristicsProvider,
    ReorderingSeiMessageQueue.SeiConsumer,
    ImageAnalysis.Analyzer,
    ResolutionFilter,
    Render.UpdateFrameListener,
    FragmentResultListener,
    CancellationSignal.OnCancelListener,
    OnApplyWindowInsetsListener,
    TabLayoutMediator.TabConfigurationStrategy,
    ExternalTextureConverter.TimestampComputer,
    ListenerSet.IterationFinishedEvent<Any?>,
    ResultListener<Any?>,
    OutputHandler.OutputConverter<SolutionResult>,
    EventListener.Factory,
    AccessibilityViewCommand,
    EventSource.Factory,
    CanvasCompat.CanvasOperation {
    /**
     * Publishes an OAID result to OaidManager and every queued OaidCallback, with target as the
     * Context used for preferences.
     */
    fun dispatchOaid(oaid: String?) {
        // This cast fails unless target is a Context, because the preferences lookup needs one.
        target as Context
        // All shared OaidManager state changes under OaidManager.lock, and the callbacks also run
        // while the lock is held.
        synchronized(OaidManager.lock) {
            OaidManager.oaid = oaid
            OaidManager.inProgress = false
            // A null or empty OAID is never saved, so a failed read does not replace an earlier
            // stored value; the in-memory value is still overwritten.
            if (!TextUtils.isEmpty(oaid)) {
                PrefsDeviceIds.getPrefs(target).edit().putString("oaid", oaid).apply()
            }
            // Each pending callback receives the same value, including null when the read failed.
            for (callback in OaidManager.pendingCallbacks) {
                (callback as OaidCallback).dispatch(oaid)
            }
            // Clearing the list after dispatch means a callback is told only once, and later
            // requests start with an empty queue.
            OaidManager.pendingCallbacks.clear()
        }
    }
    /**
     * Runs after the service binds: checks support, reads the OAID if supported, reports it
     * through target's dispatchOaid, then unbinds. This instance's target must be another
     * TypedDispatcher whose own target is a Context.
     */
    fun queryOaidAndUnbind(hub: DataHub) {
        // Transaction 3 asks the device id service whether OAID is supported.
        val supported: Boolean = try {
            // A null binder holder counts as unsupported, so the flow goes straight to reporting
            // null.
            val service = hub.primary as DeviceIdBinderHolder?
            if (service != null) {
                val proxy = service as DeviceIdProxy
                // Both parcels are recycled in the finally block, whether the transaction succeeds
                // or throws.
                val data: Parcel = Parcel.obtain()
                val reply: Parcel = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                    // The interface token written above must match what the remote side checks, or
                    // the call fails remotely.
                    proxy.remote.transact(3, data, reply, 0)
                    // readException rethrows an exception sent back by the service before any
                    // result is read.
                    reply.readException()
                    // The service replies with an int, and any nonzero value means supported.
                    reply.readInt() != 0
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            } else {
                false
            }
        } catch (e: RemoteException) {
            false
        }

        // The cast happens before either branch, so a wrong target type fails before any callback
        // is told.
        target as TypedDispatcher
        if (supported) {
            // Throwing here skips both the dispatch and the unbind below, so waiting callbacks are
            // not told in this case.
            if ((hub.quaternary as Context?) == null) {
                throw IllegalArgumentException("Context is null, must be new OpenDeviceId first")
            }
            // Transaction 1 reads the OAID string.
            val oaid: String? = try {
                val service = hub.primary as DeviceIdBinderHolder?
                if (service != null) {
                    val proxy = service as DeviceIdProxy
                    val data: Parcel = Parcel.obtain()
                    val reply: Parcel = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                        proxy.remote.transact(1, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } else {
                    null
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                null
            }

            // The value can be null or empty here; dispatchOaid then skips saving it but still
            // notifies callbacks.
            target.dispatchOaid(oaid)
        } else {
            target.dispatchOaid(null)
        }

        // Unbinding comes after dispatch, so callbacks have their value before the connection is
        // dropped.
        try {
            (hub.quaternary as Context).unbindService(hub.secondary as OaidServiceConnection)
        } catch (e: IllegalArgumentException) {
            // The service was not bound.
        }
        // Clearing primary makes a later query on this hub see no service and report unsupported.
        hub.primary = null
    }

    override fun accept(cues: Any?) {
        // Code 1 forwards to SubtitleExtractor; every other code hands the cues to a CueListener.
        when(type) {
            1 -> SubtitleExtractor.a(target as SubtitleExtractor, cues as CuesWithTiming)
            else -> {
                val timing = cues as CuesWithTiming
                (target as CueListener).onCues(timing)
            }
        }

    }

    /**
     * Forwards every frame to the ImageAnalysis helper, with target as the wrapped analyzer.
     */
    override fun analyze(image: ImageProxy) {
        ImageAnalysis.c(target as ImageAnalysis.Analyzer, image)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Codes 3, 6, 12 and 13 pick the camera class whose helper receives the completer; any
        // other code goes to ExtensionsManager, and the helper's return value becomes the future's
        // tag.
        return when(type) {
            3 -> Camera2CameraControlImpl.g(target as Camera2CameraControlImpl, completer)
            6 -> CameraX.d(completer, target as CameraX)
            12 -> CameraRepository.b(target as CameraRepository, completer)
            13 -> LiveDataObservable.a(target as LiveDataObservable, completer)
            else -> ExtensionsManager.b(target as ExtensionsManager, completer)
        }

    }

    /**
     * The returned Duration becomes the frame timestamp that ExternalTextureConverter uses.
     */
    override fun computeFrameTimestamp(timestamp: Duration): Duration {
        return ExternalTextureConverter.RenderThread.a(target as ExternalTextureConverter.RenderThread, timestamp)
    }

    override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
        SeiReader.a(target as SeiReader, presentationTimeUs, seiBuffer)
    }

    override fun convert(packets: List<Packet>): SolutionResult {
        return FaceMesh.a(target as FaceMesh, packets)
    }

    /**
     * OkHttp calls this once per Call, so the helper can return a listener for each call.
     */
    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    /**
     * Here target is a Size, which is passed to the ImageAnalysis helper along with the candidate
     * sizes and rotation.
     */
    override fun filter(supportedSizes: List<Size>, rotationDegrees: Int): List<Size> {
        return ImageAnalysis.d(target as Size, supportedSizes, rotationDegrees)
    }

    /**
     * Lookups go straight to the compat characteristics object, so a key it lacks returns null.
     */
    override fun <T> get(key: CameraCharacteristics.Key<T>): T? {
        return (target as CameraCharacteristicsCompat).get(key)
    }

    /**
     * Called after a ListenerSet iteration ends, with the flags of the events that were sent.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        SimpleBasePlayer.s(target as SimpleBasePlayer, listener as Player.Listener, flags)
    }

    /**
     * Here target is the OkHttpClient that the helper uses to open the server-sent event stream.
     */
    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        return EventSources.a(target as OkHttpClient, request, listener)
    }

    /**
     * Code 0 passes an ActivityResult to MultProductFragment; every other code expects a picked
     * Uri for ComplaintsReportActivity.
     */
    override fun onActivityResult(result: Any?) {
        when(type) {
            0 -> MultProductFragment.handleActivityResult(target as MultProductFragment, result as ActivityResult)
            else -> {
                val it = result as Uri?
                val DEFAULT_INDEX = ComplaintsReportActivity.DEFAULT_INDEX
                // A null Uri, such as a cancelled picker, or one whose text is empty, changes
                // nothing.
                if (it != null && it.toString().length != 0) {
                    val binding2 = target as ComplaintsReportActivity

                    // At most three photos can be attached.
                    if (binding2.photoUris.size < 3) {
                        // Adding and then refreshing keeps the photo views in step with photoUris;
                        // a fourth pick is dropped without notice.
                        binding2.photoUris.add(it)
                        binding2.refreshPhotoViews()
                    }
                }
            }
        }

    }

    /**
     * Code 14 handles WebViewActivity and every other code handles CameraActivity; both size a
     * spacer view to the top inset.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when(type) {
            14 -> {
                val INITIAL_STATE = WebViewActivity.INITIAL_STATE
                // Only system-bar insets are read, so a 48 px status bar gives a 48 px tall
                // spacer.
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val binding = (target as WebViewActivity).binding!!
                // The status-bar spacer's height is set to the top system-bar inset.
                (binding.f as View).layoutParams.height = insets.top
            }
            else -> {
                val INITIAL_STATE = CameraActivity.cameraPermissions
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val binding4 = (target as CameraActivity).binding!!
                binding4.jappKey.layoutParams.height = insets.top
            }
        }

        // The insets are returned unchanged, not consumed, so child views still receive them.
        return windowInsets
    }

    /**
     * Forwards the CancellationSignal cancel to the fragment special-effects operation.
     */
    override fun onCancel() {
        SpecialEffectsController.Operation.a(target as SpecialEffectsController.Operation)
    }

    /**
     * TabLayoutMediator calls this once for each tab position when it builds the tabs.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        SubInfoActivity.configureTab(target as SubInfoActivity, tab, position)
    }

    /**
     * Here target is a two-argument Kotlin function that the helper uses to handle the fragment
     * result.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        FragmentKt.a(target as Function2<String, Bundle, Unit>, requestKey, result)
    }

    /**
     * Sends each rendered frame to the VideoRecorder, but only while its running flag is set.
     */
    override fun onUpdateFrame(frame: AnuraVideoFrame) {
        if ((target as VideoRecorder).running.get()) {
            // lastTimestamp serves as a frame counter, rising by one with each frame accepted
            // while running.
            val currentIndex = (target as VideoRecorder).lastTimestamp.incrementAndGet()
            if (currentIndex <= 3L || currentIndex % 100L == 0L) {
                (target as VideoRecorder).running.get()
            }

            // A failure to submit one frame is caught here, so it does not reach the renderer that
            // called this listener.
            try {
                (target as VideoRecorder).submitFrame(frame)
            } catch (e: Exception) {
                e.message
            }
        }

    }

    /**
     * Returns the helper's result, which tells the accessibility framework whether the action was
     * handled.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)
    }

    /**
     * Gives the canvas to the MaskableFrameLayout helper as a CanvasCompat operation.
     */
    override fun run(canvas: Canvas) {
        MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
    }

    /**
     * Turns a FaceMesh result into a FaceDetectionResult on the FaceRoiTracker: face box in
     * normalized and pixel units, forehead and cheek regions, and face-count flags.
     */
    override fun run(result: Any?) {
        (target as FaceRoiTracker).apply {
            val faceMeshResult = result as FaceMeshResult
            val multiFaceLandmarks = faceMeshResult.multiFaceLandmarks()
            // No face gives an empty result that is still stored and dispatched, so listeners
            // learn the face was lost.
            if (multiFaceLandmarks.isEmpty()) {
                detection.set(FaceDetectionResult(emptyList(), null, null, null, faceDetected = false, multipleFacesDetected = false))
                dispatchResult(lastDetection())
                return@apply
            }

            // Only the first face is measured; further faces only set multipleFacesDetected.
            val landmarks = (multiFaceLandmarks[0] as LandmarkProto.NormalizedLandmarkList).landmarkList
            // After this check at least 339 landmarks remain, so every index read below, up to
            // 338, is valid.
            if (landmarks.size <= 338) {
                detection.set(FaceDetectionResult(emptyList(), null, null, null, faceDetected = false, multipleFacesDetected = false))
                dispatchResult(lastDetection())
                return@apply
            }

            // Unlike the checks above, an unknown frame size returns without storing or
            // dispatching, so the previous result stays in place.
            val frameWidth = width
            val frameHeight = height
            // Zero or negative sizes are rejected because the pixel math below needs real frame
            // bounds.
            if (frameWidth <= 0 || frameHeight <= 0) {
                return@apply
            }

            // Landmark coordinates are normalized to 0..1, so the min and max start at opposite
            // ends of that range.
            val faceRectF = if (landmarks.isNotEmpty()) {
                var minX = 1f
                var minY = 1f
                var maxX = 0f
                var maxY = 0f
                landmarks.forEach { point ->
                    val x = point.x
                    val y = point.y
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                }
                // A box with no width or height, such as every point sharing one x, gives a null
                // face box.
                if (minX >= maxX || minY >= maxY) {
                    null
                } else {
                    RectF(minX, minY, maxX, maxY)
                }
            } else null

            // Example: x from 0.3 to 0.7 on a 640 px frame gives left 192 and right 448; each edge
            // is clamped to 0..639.
            val faceRect = faceRectF?.let {
                val widthF = frameWidth.toFloat()
                val heightF = frameHeight.toFloat()
                val left = (it.left * widthF).toInt().coerceIn(0, frameWidth - 1)
                val top = (it.top * heightF).toInt().coerceIn(0, frameHeight - 1)
                val right = (it.right * widthF).toInt().coerceIn(0, frameWidth - 1)
                val bottom = (it.bottom * heightF).toInt().coerceIn(0, frameHeight - 1)
                Rect(left, top, right, bottom)
            }

            val rawRegions: List<FaceRegion> = when {
                landmarks.size <= 338 -> emptyList()
                else -> buildList {
                    // Landmarks 10, 109, 338 and 152 give the glabella, the two brows and the chin
                    // that size the forehead.
                    val foreheadRect = if (landmarks.size > 152) {
                        val glabella = landmarks[10]
                        val leftBrow = landmarks[109]
                        val rightBrow = landmarks[338]
                        val chin = landmarks[152]
                        // The glabella is the forehead anchor, converted from normalized units to
                        // pixels.
                        val glabellaX = glabella.x * frameWidth
                        val glabellaY = glabella.y * frameHeight
                        // Example: brows at x 0.40 and 0.60 on 640 px give a 128 px span, so the
                        // forehead width term is 30.72.
                        val browSpan = abs((rightBrow.x - leftBrow.x) * frameWidth)
                        val faceHeight = abs((chin.y - glabella.y) * frameHeight)
                        // A null forehead rect leaves that region out, and the cheeks are still
                        // computed.
                        FaceRoiTracker.computeForeheadRect(frameWidth, frameHeight, glabellaX, glabellaY, browSpan * 0.24f, faceHeight * 0.16f)
                    } else null
                    foreheadRect?.let { add(FaceRegion(FaceRoiRegion.FOREHEAD, it)) }

                    if (landmarks.size <= 291) {
                        // Not enough landmarks for the cheek regions.
                    } else {
                        // Each cheek uses its own brow, eye and mouth corner plus the shared nose
                        // tip, so left and right are computed the same way.
                        val leftBrow = landmarks[109]
                        val rightBrow = landmarks[338]
                        val glabella = landmarks[10]
                        val chin = landmarks[152]
                        val leftEye = landmarks[33]
                        val rightEye = landmarks[263]
                        val leftMouth = landmarks[61]
                        val rightMouth = landmarks[291]
                        val noseTip = landmarks[1]
                        val browSpan = abs((rightBrow.x - leftBrow.x) * frameWidth)
                        val faceHeight = abs((chin.y - glabella.y) * frameHeight)
                        // With the same 128 px brow span, each cheek gets about 23 px horizontal
                        // margin, and vertical margin is 18% of the glabella-to-chin height.
                        val horizontalMargin = browSpan * 0.18f
                        val verticalMargin = faceHeight * 0.18f
                        val cheeks = listOf(
                            FaceRoiTracker.computeCheekRegion(FaceRoiRegion.LEFT_CHEEK, leftBrow, leftEye, leftMouth, noseTip, horizontalMargin, verticalMargin, frameWidth, frameHeight),
                            FaceRoiTracker.computeCheekRegion(FaceRoiRegion.RIGHT_CHEEK, rightBrow, rightEye, rightMouth, noseTip, horizontalMargin, verticalMargin, frameWidth, frameHeight)
                        )
                        // A cheek whose region comes back null is dropped, so the list can hold
                        // zero to three regions.
                        addAll(cheeks.filterNotNull())
                    }
                }
            }

            // Each Rect is copied, so the stored result does not share Rect objects with the lists
            // built here.
            val clonedRegions = ArrayList<FaceRegion>(rawRegions.size).apply {
                rawRegions.forEach { region ->
                    add(FaceRegion(region.type, Rect(region.rect)))
                }
            }

            // The face box is copied as well, so changes to faceRectF or faceRect later do not
            // alter the stored result.
            detection.set(
                FaceDetectionResult(
                    regions = clonedRegions,
                    landmarks = landmarks,
                    faceRect = faceRectF?.let { RectF(it) },
                    expectedFaceRect = faceRect?.let { Rect(it) },
                    faceDetected = true,
                    multipleFacesDetected = multiFaceLandmarks.size > 1
                )
            )
            // The result is read back through lastDetection after storing it, so listeners get the
            // same object that was stored in detection.
            dispatchResult(lastDetection())
        }

    }

}
