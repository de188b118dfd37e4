package ai.dordevik.anurasdk.output.nav

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.output.callbacks.TypedDispatcher
import ai.dordevik.anurasdk.output.login2.LoginForm
import ai.dordevik.anurasdk.output.login2.PhoneInputController
import ai.dordevik.anurasdk.render.Render
import ai.dordevik.anurasdk.render.opengl.GLSurfaceViewTracker

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.view.MenuItem
import android.view.View

import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.CameraX
import androidx.camera.core.ImageProcessor
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.InternalImageProcessor
import androidx.camera.extensions.internal.RequestOptionConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.VideoCapture
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.CancellationSignal
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

import com.midator.pulse.feature.notice.ui.activity.MsgDetailActivity
import com.google.android.material.navigation.NavigationView
import com.google.mediapipe.components.FrameProcessor
import com.jywell.phonelogin.page.fragment.PlPhoneInputFrag
import com.jywell.phonelogin.page.fragment.PlVerifyInputFrag

import java.util.concurrent.atomic.AtomicReference

/**
 * One listener type serves many callback interfaces. Each override casts target and argument to
 * the types its branch expects, so a mismatched pair throws ClassCastException when the callback
 * fires.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any,
    val argument: Any,
) :
    NavigationView.OnNavigationItemSelectedListener, Config.OptionMatcher,
    CallbackToFutureAdapter.Resolver<Any>, CancellationSignal.OnCancelListener,
    Render.UpdateFrameListener, FrameProcessor.ErrorListener,
    SurfaceRequest.TransformationInfoListener, ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>, OnApplyWindowInsetsListener, Consumer<Any> {

    /**
     * Ignores kind. Target must be a NavController and argument a NavigationView.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        return NavigationUI.a(target as NavController, argument as NavigationView, menuItem)
    }

    override fun onOptionMatched(option: Config.Option<*>): Boolean {
        // Kind 1 takes the CaptureRequestOptions path; every other kind, including unknown ones,
        // takes the RequestOptionConfig path.
        return when (kind) {
            1 -> CaptureRequestOptions.Builder.a(target as CaptureRequestOptions.Builder, argument as Config, option)
            else -> RequestOptionConfig.Builder.a(target as RequestOptionConfig.Builder, argument as Config, option)
        }
    }

    /**
     * Ignores kind. obj is the listener being notified, while argument carries the load data.
     */
    override fun accept(obj: Any) {
        MediaSourceEventListener.EventDispatcher.e(
            target as MediaSourceEventListener.EventDispatcher, argument as MediaLoadData, obj as MediaSourceEventListener
        )
    }

    /**
     * Kinds 11 to 20 are listed, with 14 absent. Every other kind, including 14, expects argument
     * to be a CueGroup.
     */
    override fun invoke(obj: Any) {
        val listener = obj as AnalyticsListener
        when (kind) {
            11 -> DefaultAnalyticsCollector.I(target as AnalyticsListener.EventTime, argument as PlaybackParameters, listener)
            12 -> DefaultAnalyticsCollector.a(target as AnalyticsListener.EventTime, argument as TrackSelectionParameters, listener)
            13 -> DefaultAnalyticsCollector.d0(target as AnalyticsListener.EventTime, argument as Player.Commands, listener)
            15 -> DefaultAnalyticsCollector.h(target as AnalyticsListener.EventTime, argument as AudioAttributes, listener)
            16 -> DefaultAnalyticsCollector.E(target as AnalyticsListener.EventTime, argument as Metadata, listener)
            17 -> DefaultAnalyticsCollector.v(target as AnalyticsListener.EventTime, argument as Tracks, listener)
            18 -> DefaultAnalyticsCollector.M(target as AnalyticsListener.EventTime, argument as List<Cue>, listener)
            19 -> DefaultAnalyticsCollector.w(target as AnalyticsListener.EventTime, argument as DeviceInfo, listener)
            20 -> DefaultAnalyticsCollector.o(target as AnalyticsListener.EventTime, argument as VideoSize, listener)
            else -> DefaultAnalyticsCollector.l0(target as AnalyticsListener.EventTime, argument as CueGroup, listener)
        }
    }

    /**
     * Kinds 2, 3, 8 and 24 are listed; any other kind expects a VideoCapture target and a
     * SessionConfig.Builder argument.
     */
    override fun attachCompleter(newCompleter: CallbackToFutureAdapter.Completer<Any>): Any {
        return when (kind) {
            2 -> CameraX.c(target as CameraX, argument as Context, newCompleter)
            3 -> SurfaceRequest.g(target as SurfaceRequest, argument as AtomicReference<*>, newCompleter)
            8 -> InternalImageProcessor.a(target as InternalImageProcessor, argument as ImageProcessor.Request, newCompleter)
            24 -> ProcessCameraProvider.c(target as ProcessCameraProvider, argument as CameraX, newCompleter)
            else -> VideoCapture.f(target as VideoCapture<*>, argument as SessionConfig.Builder, newCompleter)
        }
    }

    /**
     * Ignores kind. Target must be an Animator.
     */
    override fun onCancel() {
        DefaultSpecialEffectsController.e(target as Animator, argument as SpecialEffectsController.Operation)
    }

    /**
     * The tracker receives each frame before the dispatcher does.
     */
    override fun onUpdateFrame(frame: AnuraVideoFrame) {
        (target as GLSurfaceViewTracker).onUpdateFrame(frame)
        (argument as TypedDispatcher).onUpdateFrame(frame)
    }

    override fun onError(runtimeException: RuntimeException) {
        // Target is a Handler and argument is the listener that receives the exception.
        FrameProcessor.a(target as Handler, argument as FrameProcessor.ErrorListener, runtimeException)
    }

    override fun onTransformationInfoUpdate(info: SurfaceRequest.TransformationInfo) {
        DefaultSurfaceProcessor.f(target as DefaultSurfaceProcessor, argument as SurfaceRequest, info)
    }

    /**
     * The two-argument invoke overload ignores kind. Target is the collector and argument the
     * Player.
     */
    override fun invoke(obj: Any, flagSet: FlagSet) {
        DefaultAnalyticsCollector.A(
            target as DefaultAnalyticsCollector, argument as Player, obj as AnalyticsListener, flagSet
        )
    }

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            // Only the first call pads the layout, and the initialized flag blocks repeats. Later
            // inset changes such as rotation are not reapplied.
            22 -> run {
                val activity = target as MsgDetailActivity
                if (!activity.initialized) {
                    // Uses the status-bar top only, so the layout is padded at the top and never
                    // at the sides or bottom.
                    val systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars())
                    (argument as ConstraintLayout).setPadding(0, systemBars.top, 0, 0)
                    activity.initialized = true
                }
                // Returns the insets unconsumed so child views still receive them.
                windowInsetsCompat
            }
            // Kind 27 is the phone input screen; every other kind expects the verify-input pair.
            27 -> PlPhoneInputFrag.applyWindowInsets(target as PlPhoneInputFrag, argument as PhoneInputController, view, windowInsetsCompat)
            else -> PlVerifyInputFrag.applyWindowInsets(target as PlVerifyInputFrag, argument as LoginForm, view, windowInsetsCompat)
        }
    }
}
