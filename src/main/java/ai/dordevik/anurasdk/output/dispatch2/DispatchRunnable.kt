package ai.dordevik.anurasdk.output.dispatch2

import ai.dordevik.anurasdk.output.assistant.AIHealthAssistantScrollTask
import ai.dordevik.anurasdk.output.camera2.BundleDispatcher
import ai.dordevik.anurasdk.output.login2.LoginOptions
import ai.dordevik.anurasdk.output.measure.PulseViewModel

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.camera.core.CameraSelector
import androidx.camera.view.CameraController
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.recyclerview.widget.RecyclerView

import com.base.subscribe.bean.ProductEntity
import com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment
import com.midator.pulse.feature.healtharchive.ui.fragment.HealthArchiveFragment

/**
 * Runs one of several deferred calls chosen by kind. Both target and variable are typed Any?, but
 * every branch casts them to non-null types, so a null or mismatched pair only throws when run()
 * executes, not when the runnable is built.
 */
class DispatchRunnable(  val kind: Int,   val target: Any?,   val variable: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> DownloadHelper.e(target as DownloadHelper, variable as DownloadHelper.Callback)
            1 -> CameraController.d(target as CameraController, variable as CameraSelector)
            // dataLoaded is cleared before rebinding. With no binding, the flag stays cleared and
            // the view model is not bound.
            2 -> (target as HealthArchiveFragment).let {
                it.dataLoaded = false
                if (it.binding != null) it.bindViewModel(variable as PulseViewModel)
            }
            3 -> MediaSourceEventListener.EventDispatcher.a(
                target as Consumer<MediaSourceEventListener>,
                variable as MediaSourceEventListener
            )
            4 -> AdsMediaSource.c(target as AdsMediaSource, variable as Timeline)
            5 -> PreloadMediaSource.f(target as PreloadMediaSource, variable as Timeline)
            6 -> ViewTransition.a(target as ViewTransition, variable as Array<View>)
            7 -> BundleDispatcher.dispatch(
                (target as LoginOptions).listener,
                variable as Bundle
            )
            8 -> VideoRendererEventListener.EventDispatcher.f(
                target as VideoRendererEventListener.EventDispatcher,
                variable as VideoSize
            )
            9 -> VideoRendererEventListener.EventDispatcher.b(
                target as VideoRendererEventListener.EventDispatcher,
                variable as Exception
            )
            10 -> VideoRendererEventListener.EventDispatcher.i(
                target as VideoRendererEventListener.EventDispatcher,
                variable as String
            )
            11 -> SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, variable as SurfaceTexture)
            // Kind 12 invokes target directly as a one-argument callback taking the product.
            12 -> (target as Function1<ProductEntity, Unit>).invoke(variable as ProductEntity)
            13 -> ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback, variable as Typeface)
            else -> {
                // Every kind outside 0..13 lands here, so an unknown kind is treated as this
                // fragment's scroll request.
                val fragment = target as AIHealthAssistantFragment
                // The scroll is queued only while loading, with a non-empty list and a live
                // binding. View.post runs the task later on the footer view's UI thread queue.
                if (fragment.isLoading) {
                    val data = variable as List<*>
                    if (data.isNotEmpty() && fragment.hasBinding()) {
                        (fragment.getBinding().footer as RecyclerView).post(AIHealthAssistantScrollTask(fragment, 1))
                    }
                }
            }
        }
    }
}
