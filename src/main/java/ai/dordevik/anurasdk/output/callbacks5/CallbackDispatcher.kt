/*
 * Routes callbacks from many single-method library and app interfaces into one class. Each
 * override casts the captured target to the type it expects, then either forwards to a static
 * helper or does the work inline. Only onActivityResult, invoke and onApplyWindowInsets read the
 * id, so every other override depends on the target alone. If an instance is registered under an
 * interface that does not match its target's type, the first callback throws ClassCastException.
 * The longest inline path turns a face mesh result into a pixel bounding rectangle and named pose
 * points, then reports them to the tracker's listener.
 */
package ai.dordevik.anurasdk.output.callbacks5

import ai.dordevik.anurasdk.face.MediaPipeFacePoints
import ai.dordevik.anurasdk.face.MediaPipeFaceTracker
import ai.dordevik.anurasdk.face.mediapipe.solutions.FaceMesh
import ai.dordevik.anurasdk.face.mediapipe.solutions.FaceMeshResult
import ai.dordevik.anurasdk.output.assistant.AIHealthAssistantScrollTask
import ai.dordevik.anurasdk.output.camera4.TorchController
import ai.dordevik.anurasdk.output.coroutines.CoroutineLauncher
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import ai.dordevik.dfx.Face
import ai.dordevik.dfx.PosePoint
import android.graphics.Canvas
import android.net.Uri
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.SurfaceRequest
import androidx.camera.video.Recorder
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import androidx.camera.view.RotationProvider
import androidx.camera.view.impl.ZoomGestureDetector
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.exoplayer.source.preload.PreloadManagerListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.FlacStreamMetadata
import com.base.subscribe.dialog.BaseSubDialog
import com.midator.pulse.R
import com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment
import com.midator.pulse.feature.goodrating.ui.activity.ReviewRewardActivity
import com.midator.pulse.feature.pulse.front.report.ui.fragment.PulseResultReportFragmentNew
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.mediapipe.framework.Packet
import com.google.mediapipe.framework.PacketListCallback
import com.google.mediapipe.solutioncore.OutputHandler
import com.google.mediapipe.solutioncore.ResultListener
import com.google.mediapipe.solutioncore.SolutionResult
import org.opencv.core.Rect

/**
 * 多个 SAM 接口 lambda 合并后的实现。
 *
 * [target] 保存捕获的对象，[id] 区分同一接口下的不同实现。
 */
class CallbackDispatcher(
    val id: Int,
    val target: Any
) : ActivityResultCallback<Any?>,
    SurfaceRequest.TransformationInfoListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    ResultListener<FaceMeshResult>,
    RequirementsWatcher.Listener,
    CacheWriter.ProgressListener,
    OutputHandler.OutputConverter<SolutionResult>,
    PacketListCallback,
    RotationProvider.Listener,
    ZoomGestureDetector.OnZoomGestureListener,
    ProgressiveMediaExtractor.Factory,
    CanvasCompat.CanvasOperation,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    ListenerSet.Event<Any?>,
    DefaultTrackSelector.TrackInfo.Factory<Any?>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    OnApplyWindowInsetsListener,
    ImageAnalysis.Analyzer,
    TabLayoutMediator.TabConfigurationStrategy,
    BinarySearchSeeker.SeekTimestampConverter {
    /**
     * Id 0 handles a picked content Uri for the review reward upload. Every other id treats the
     * target as a BaseSubDialog and the result as an ActivityResult.
     */
    override fun onActivityResult(result: Any?) {
        when (id) {
            0 -> {
                // A null Uri, such as when the picker is dismissed, ends the callback before any
                // state or stored value changes.
                val uri = result as Uri? ?: return
                val activity = target as ReviewRewardActivity
                // The uploading flag is set before the coroutine starts, so a second result that
                // arrives during an upload is dropped instead of starting a duplicate upload.
                if (activity.uploading) return
                activity.uploading = true
                activity.setState(ReviewEvent.UPLOAD_SUCCESS)
                // The state is stored as the enum ordinal, so reordering the ReviewEvent constants
                // would change what previously stored values read back as.
                ReviewRewardPrefs.saveReviewRewardState(
                    ReviewEvent.UPLOAD_SUCCESS.ordinal
                )
                // The resolver and Uri go to UploadTask, which runs in the process lifecycle scope
                // rather than the activity's, so the upload is not tied to this activity's
                // lifetime.
                val resolver = activity.contentResolver

                // 以默认的 context 与 start 参数启动上传协程
                CoroutineLauncher.`launch$default`(
                    ProcessLifecycleOwner.get().lifecycleScope,
                    null,
                    null,
                    UploadTask(activity, resolver, uri, null),
                    3,
                    null
                )
            }

            else -> return BaseSubDialog.handleActivityResult(target as BaseSubDialog, result as ActivityResult)
        }
    }

    override fun onTransformationInfoUpdate(info: SurfaceRequest.TransformationInfo) {
        Recorder.m(target as Recorder, info)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return AudioSource.a(target as AudioSource, completer)
    }

    override fun convert(packets: List<Packet>): SolutionResult = FaceMesh.toFaceMeshResult(target as FaceMesh, packets)
    override fun onProgress(
        contentLength: Long,
        bytesCached: Long,
        newBytesCached: Long
    ) {
        ProgressiveDownloader.a(
            target as ProgressiveDownloader, contentLength,
            bytesCached,
            newBytesCached
        )
    }

    override fun onRequirementsStateChanged(watcher: RequirementsWatcher, notMetRequirements: Int) {
        DownloadManager.a(
            target as DownloadManager,
            watcher,
            notMetRequirements
        )
    }

    /**
     * Id 14 treats the target as a MediaSource and any other id treats it as a PreloadException.
     * In both cases the event argument must be a PreloadManagerListener.
     */
    override fun invoke(arg: Any?) {
        when (id) {
            14 -> BasePreloadManager.e(target as MediaSource, arg as PreloadManagerListener)
            else -> BasePreloadManager.d(target as PreloadException, arg as PreloadManagerListener)
        }
    }

    /**
     * The binary search seeker works in stream samples, so the requested time in microseconds is
     * turned into a sample number through the FLAC stream metadata.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long = (target as FlacStreamMetadata).getSampleNumber(timeUs)

    /**
     * Id 21 moves a ConstraintLayout down by the top system inset. Any other id keeps the
     * assistant fragment's bottom padding above the keyboard or the system bars. Both branches
     * return the insets unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (id) {
            21 -> {
                val t = target as ConstraintLayout
                val params = t.layoutParams as ViewGroup.MarginLayoutParams
                // For example, a top inset of 72 px gives a top margin of 72. Reassigning
                // layoutParams makes the view request a new layout with that margin.
                params.topMargin = insets.systemWindowInsetTop
                t.layoutParams = params
                insets
            }

            else -> {
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeHeight = imeInsets.bottom
                val systemBottom = systemInsets.bottom
                val fragment = target as AIHealthAssistantFragment
                val oldPadding = fragment.binding.progressBar.paddingBottom
                // This is read before the padding changes. An old padding larger than the bar
                // inset means an earlier callback already applied the keyboard height.
                val isNeedScroll = oldPadding > systemBottom
                // For example, with bars at 48 and the keyboard at 800, the padding becomes 800.
                // When the keyboard hides, the IME bottom is 0 and the padding returns to 48.
                if (imeHeight > 0) {
                    fragment.binding.progressBar.setPadding(0, 0, 0, imeHeight)
                } else {
                    fragment.binding.progressBar.setPadding(0, 0, 0, systemBottom)
                }
                // The scroll is posted only on the first callback after the keyboard appears, with
                // a 100 ms delay. Later callbacks see an old padding of 800 against 48 and skip
                // it.
                if (imeHeight > 0 && !isNeedScroll) {
                    fragment.binding.footer.postDelayed(
                        AIHealthAssistantScrollTask(
                            fragment,
                            0
                        ), 100L
                    )
                }
                insets
            }
        }
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        SearchBar.a(target as SearchBar, enabled)
    }

    override fun onRotationChanged(rotationDegrees: Int) {
        CameraController.b(target as CameraController, rotationDegrees)
    }

    /**
     * Frames whose ImageProxy has no backing media Image are dropped. All other frames are emitted
     * into the torch controller's events unchanged.
     */
    override fun analyze(image: ImageProxy) {
        if (image.image == null) return
        (target as TorchController).events.tryEmit(image)
    }

    override fun process(packets: List<Packet>) {
        (target as OutputHandler<*>).run(packets)
    }

    override fun onZoomEvent(zoomEvent: ZoomGestureDetector.ZoomEvent): Boolean {
        return PreviewView.a(target as PreviewView, zoomEvent)
    }

    override fun run(canvas: Canvas) {
        NavigationView.a(target as NavigationView, canvas)
    }

    override fun create(
        rendererIndex: Int,
        group: TrackGroup,
        support: IntArray
    ): List<Any?> = DefaultTrackSelector.b(target as DefaultTrackSelector.Parameters, rendererIndex, group, support)

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(
            target as RandomTrackSelection.Factory,
            definition
        )

    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor =
        ProgressiveMediaSource.Factory.a(
            target as ExtractorsFactory,
            playerId
        )

    /**
     * Position 0 gets the primary index title and position 1 the illness risk title. Any other
     * position gets blank text, so a mediator with more than two tabs shows unnamed tabs.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text =
            when (position) {
                0 -> (target as PulseResultReportFragmentNew).getString(R.string.pulse_new_report_primary_index_title)
                1 -> (target as PulseResultReportFragmentNew).getString(R.string.pulse_new_report_illness_risk_title)
                else -> ""
            }
    }

    /**
     * Converts one mesh result into the tracker's shared Face object and notifies its listener.
     * Only the first detected face is read, so any extra faces in the result are ignored.
     */
    override fun run(result: FaceMeshResult) {
        val tracker = target as MediaPipeFaceTracker
        result.timestamp()
        // When there are no landmarks, the pose is marked invalid and the listener is told zero
        // faces. The rectangle and points from an earlier frame stay on the Face object.
        if (result.multiFaceLandmarks().isEmpty()) {
            tracker.face.poseValid = false
            val listener = tracker.listener
            if (listener != null) {
                listener.onFaceDetected(0)
            }
        } else {
            val landMarkList = result.multiFaceLandmarks()[0].landmarkList
            // Normalized landmark coordinates are scaled by the tracker's video format size, so
            // the rectangle and points are expressed in that frame's pixels.
            val videoFrameSize = Size(tracker.videoFormat.width, tracker.videoFormat.height)
            val face = tracker.face
            // The id is fixed at "1", which matches the single key later put into the face map.
            face.id = "1"
            face.poseValid = true
            // 以所有关键点的包围盒作为人脸矩形
            val faceRect = Rect()
            // An empty landmark list leaves faceRect as a default Rect.
            if (landMarkList.isNotEmpty()) {
                var minX = landMarkList[0].x
                var minY = landMarkList[0].y
                var maxX = 0.0f
                var maxY = 0.0f
                for (i in landMarkList.indices) {
                    val landMark = landMarkList[i]
                    minX = kotlin.math.min(landMark.x, minX)
                    minY = kotlin.math.min(landMark.y, minY)
                    maxX = kotlin.math.max(landMark.x, maxX)
                    maxY = kotlin.math.max(landMark.y, maxY)
                }

                // Worked example: for a 640x480 frame with x from 0.25 to 0.75 and y from 0.2 to
                // 0.8, the result is x 160, y 96, width 320, height 288. The clamping then keeps
                // the origin non-negative and limits each size to the frame, each value on its
                // own.
                faceRect.run {
                    x = (minX * videoFrameSize.width).toInt()
                    y = (minY * videoFrameSize.height).toInt()
                    width = ((maxX - minX) * videoFrameSize.width).toInt()
                    height = ((maxY - minY) * videoFrameSize.height).toInt()
                    x = maxOf(0, x)
                    y = maxOf(0, y)
                    width = minOf(videoFrameSize.width, width)
                    height = minOf(videoFrameSize.height, height)
                }
            }
            face.faceRect = faceRect
            val face2 = tracker.face
            val posePoints = HashMap<String, PosePoint>()
            // Each MPEG-4 point name maps to MediaPipe landmark indices, and that mapping is
            // converted into one pose point stored under the name.
            for ((key, value) in MediaPipeFacePoints.MPEG4_POINT_TO_MEDIA_PIPE_POINT_MAP) {
                posePoints.put(
                    key,
                    MediaPipeFaceTracker.toPosePoint(value, landMarkList, videoFrameSize)
                )
            }
            // These entries use the landmark index string itself as the key, and it is parsed with
            // toInt. A non-numeric entry throws NumberFormatException, and a key equal to an
            // earlier name overwrites that entry.
            for (next in MediaPipeFacePoints.getFacialLandmarksToBeDrawn()) {
                posePoints.put(
                    next,
                    MediaPipeFaceTracker.toPosePoint(
                        arrayOf(
                            next.toInt()
                        ), landMarkList, videoFrameSize
                    )
                )
            }
            face2.posePoints = posePoints
            tracker.face = face2
            // The map holds exactly one entry, under "1", so onFaceDetected receives 1 and
            // onFacePointsTracked gets this same map. The listener is read again before each call
            // and may be null.
            val facesHashMap = HashMap<String, Face>()
            facesHashMap.run {
                put("1", tracker.face)
                val listener2 = tracker.listener
                if (listener2 != null) {
                    listener2.onFaceDetected(size)
                }
                val listener3 = tracker.listener
                if (listener3 != null) {
                    listener3.onFacePointsTracked(this)
                }
            }
        }
    }
}
