@file:Suppress("UNCHECKED_CAST")

package ai.dordevik.anurasdk.output.tasks

import ai.dordevik.anurasdk.output.bloodocr.BloodScanFragment
import ai.dordevik.anurasdk.output.bloodocr.MeasureType
import ai.dordevik.anurasdk.output.concurrent.CameraProviderFuture
import ai.dordevik.anurasdk.output.listeners2.CaptureHelpDialog
import ai.dordevik.anurasdk.output.listeners2.VideoErrorListener
import ai.dordevik.anurasdk.output.listeners2.VideoInfoListener
import ai.dordevik.anurasdk.output.listeners2.VideoPreparedListener
import ai.dordevik.anurasdk.output.recording.VideoRecorder
import ai.dordevik.anurasdk.output.selftest.QuestionViewHolder
import ai.dordevik.anurasdk.output.serialization.Callback
import ai.dordevik.anurasdk.output.subproducts.FragmentErrorListener
import ai.dordevik.anurasdk.output.subproducts.PositionScroller

import android.graphics.Bitmap
import android.graphics.Rect
import android.location.Location
import android.view.TouchDelegate
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.camera.core.CameraX
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.Preview
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.RequestWithCallback
import androidx.camera.core.imagecapture.TakePictureManager
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.Observable
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Consumer
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.TransactionExecutor

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

import java.io.File

/**
 * Runs one of several deferred actions on [target] with [arg], chosen by [action].
 */
class DispatchTask(val action: Int, val target: Any?, val arg: Any?) : Runnable {
    /**
     * The casts are unchecked, so a target or arg of the wrong type throws ClassCastException
     * here, and any action outside 0 to 28 falls through to the last branch.
     */
    override fun run() {
        when (action) {
            0 -> LocationManagerCompat.a(
                target as Consumer<Location>?, arg as Location?
            )

            1 -> {
                (target as QuestionViewHolder).listener.onSelected(arg as Int)
            }

            2 -> {
                Camera2CameraControlImpl.c(
                    target as Camera2CameraControlImpl?,
                    arg as CallbackToFutureAdapter.Completer<Void>?
                )
            }

            3 -> {
                Camera2CameraControlImpl.e(
                    target as Camera2CameraControlImpl?,
                    arg as CameraCaptureCallback?
                )
            }

            4 -> {
                val b = (target as CaptureHelpDialog).binding
                // A null binding means the view is gone, so nothing is touched.
                if (b != null) {
                    val v = b.videoView as VideoView
                    v.alpha = 0f
                    v.setOnInfoListener(VideoInfoListener(v, b, 0))
                    v.setOnPreparedListener(VideoPreparedListener(v, 0))
                    v.setOnErrorListener(VideoErrorListener())
                    // Listeners are attached before the path is set so they are in place when the
                    // video starts loading.
                    v.setVideoPath((arg as File).absolutePath)
                }
            }

            5 -> {
                val fragment = target as BloodScanFragment
                val providerFuture = arg as CameraProviderFuture?
                try {
                    // A null future throws inside the try and is swallowed like any provider or
                    // binding failure, so the fragment is left unbound with no error raised.
                    fragment.cameraProvider = providerFuture!!
                        .get() as ProcessCameraProvider?
                    fragment.bindCamera()
                } catch (e: Exception) {
                    // Provider lookup or camera binding failed; ignored.
                }
            }

            6 -> {
                (target as BloodScanFragment).moveTypeSelectionBar(arg as MeasureType, true)
            }

            7 -> {
                val scannerH = (target as FrameLayout).height
                // A zero height or width means the views are not laid out yet; the animation is
                // skipped because its pivot and offset come from those sizes.
                if (scannerH > 0) {
                    val face = arg as FrameLayout
                    if (face.width > 0) {
                        // For a 300 by 400 face the pivot is (150, 160): centred across, 40% down.
                        face.pivotX = (face.width * 0.5f)
                        face.pivotY = (face.height * 0.4f)
                        // Cancelling first keeps a repeated post from stacking a second animation
                        // on one still running.
                        face.animate().cancel()
                        // With a 1000 px scanner the face shrinks to 40% and moves up by 170 px
                        // over 280 ms.
                        face.animate()
                            .scaleX(0.4f)
                            .scaleY(0.4f)
                            .translationY(scannerH * -0.17f)
                            .setDuration(280L)
                            .start()
                    }
                }
            }

            8 -> PlayerView.a(target as PlayerView?, arg as Bitmap?)
            9 -> {
                CameraX.b(arg as CallbackToFutureAdapter.Completer<Void>?, target as CameraX?)
            }

            10 -> ImageAnalysis.b(
                target as SafeCloseImageReaderProxy?,
                arg as SafeCloseImageReaderProxy?
            )

            11 -> {
                MetadataImageReader.a(
                    target as MetadataImageReader?,
                    arg as ImageReaderProxy.OnImageAvailableListener?
                )
            }

            12 -> {
                Preview.c(target as Preview.SurfaceProvider?, arg as SurfaceRequest?)
            }

            13 -> {
                Preview.b(target as Preview?, arg as CameraInternal?)
            }

            14 -> {
                val recorder = target as VideoRecorder
                val onComplete = arg as Callback?
                try {
                    // Draining is skipped when the recorder never started or wrote no frames.
                    if (recorder.started && recorder.frameCount > 0) {
                        recorder.drainEncoder(true)
                    }
                } catch (e: Exception) {
                    e.message
                } finally {
                    // The file state is read before release(), and the cleanup and callback sit in
                    // finally, so they run even when draining throws.
                    val fileExists = recorder.outputFile.exists()
                    // -1 marks a missing file, so only a file that exists but holds zero bytes is
                    // deleted below.
                    val recSize: Long = if (fileExists) recorder.outputFile.length() else -1L
                    recorder.release()
                    if (fileExists && recSize <= 0) {
                        recorder.outputFile.delete()
                        recorder.outputFile.absolutePath
                    }
                    recorder.outputFile.absolutePath
                    // onComplete is invoked exactly once per run, whether the drain succeeded,
                    // failed or was skipped.
                    onComplete?.invoke()
                }
            }

            15 -> {
                TakePictureManager.b(target as TakePictureManager?, arg as RequestWithCallback?)
            }

            16 -> {
                TakePictureRequest.c(target as TakePictureRequest?, arg as ImageProxy?)
            }

            17 -> {
                TakePictureRequest.d(target as TakePictureRequest?, arg as Bitmap?)
            }

            18 -> {
                TakePictureRequest.b(
                    target as TakePictureRequest?,
                    arg as ImageCapture.OutputFileResults?
                )
            }

            19 -> {
                TakePictureRequest.a(target as TakePictureRequest?, arg as ImageCaptureException?)
            }

            20 -> {
                TransactionExecutor.a(target as Runnable?, arg as TransactionExecutor?)
            }

            21 -> {
                CameraRepository.a(target as CameraRepository?, arg as CameraInternal?)
            }

            22 -> {
                ConstantObservable.a(
                    target as ConstantObservable<Any?>?,
                    arg as Observable.Observer<Any?>?
                )
            }

            23 -> {
                DeferrableSurface.c(arg as String?, target as DeferrableSurface?)
            }

            24 -> {
                LiveDataObservable.c(
                    target as LiveDataObservable<Any?>?,
                    arg as CallbackToFutureAdapter.Completer<Any?>?
                )
            }

            25 -> {
                FragmentStrictMode.b(target as FragmentStrictMode.Policy?, arg as Violation?)
            }

            26 -> {
                FragmentStrictMode.a(target as String?, arg as Violation?)
            }

            27 -> {
                val b = (target as SubProductsFragment).binding
                // Safe calls let a missing binding, a missing RecyclerView or a non-linear layout
                // manager skip the scroll instead of throwing.
                val rv = b?.recyclerView as RecyclerView?
                val lm = rv?.layoutManager
                if (lm is LinearLayoutManager) {
                    val scroller = arg as PositionScroller
                    scroller.targetPosition = Int.MAX_VALUE
                    lm.startSmoothScroll(scroller)
                }
            }

            28 -> {
                val expandedHitRect = Rect()
                // getHitRect gives the box in the parent's coordinates, which is why the delegate
                // is installed on the parent passed as arg.
                with(target as AppCompatCheckBox) {
                    getHitRect(expandedHitRect)
                    val extraPadding = 50
                    // A negative inset grows the box by 50 px on each side, so a 40 by 40 hit box
                    // becomes 140 by 140.
                    expandedHitRect.inset(-extraPadding, -extraPadding)
                    (arg as ViewParent as View).setTouchDelegate(
                        TouchDelegate(
                            expandedHitRect, this
                        )
                    )
                }
            }

            else -> {
                val subProductsFragment = target as SubProductsFragment
                val b = subProductsFragment.binding
                // A null binding means the fragment's view is gone, so nothing is touched.
                if (b != null) {
                    val v = b.videoView as VideoView
                    val image = b.previewImage as ImageView
                    // The preview image is shown at full opacity while the video starts at zero
                    // alpha.
                    image.setVisibility(View.VISIBLE)
                    image.alpha = 1f
                    v.alpha = 0f
                    v.setOnInfoListener(VideoInfoListener(v, image, 1))
                    v.setOnPreparedListener(VideoPreparedListener(v, 1))
                    v.setOnErrorListener(FragmentErrorListener(0, subProductsFragment))
                    // As in action 4, all listeners are set before the path so none miss the load
                    // events.
                    v.setVideoPath((arg as File).absolutePath)
                }
            }
        }
    }
}
