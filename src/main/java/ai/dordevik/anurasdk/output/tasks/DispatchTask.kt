/*
 * Performs a deferred UI, camera or recording step, chosen by an integer code, so the step can be
 * posted as a Runnable and run later. run() casts the target and argument to the types each code
 * expects and acts on them directly. Codes 1, 4, 5, 6, 7, 14, 27 and 28 have their own branches,
 * and every other code falls to a video-preview setup on a SubProductsFragment. The branches share
 * no state, and each touches only the two objects it was given.
 */
@file:Suppress("UNCHECKED_CAST")

package ai.dordevik.anurasdk.output.tasks

import ai.dordevik.anurasdk.output.bloodocr.BloodScanFragment
import ai.dordevik.anurasdk.output.bloodocr.MeasureType
import ai.dordevik.anurasdk.output.listeners2.CaptureHelpDialog
import ai.dordevik.anurasdk.output.listeners2.VideoErrorListener
import ai.dordevik.anurasdk.output.listeners2.VideoInfoListener
import ai.dordevik.anurasdk.output.listeners2.VideoPreparedListener
import ai.dordevik.anurasdk.output.recording.VideoRecorder
import ai.dordevik.anurasdk.output.selftest.QuestionViewHolder
import ai.dordevik.anurasdk.output.serialization.Callback
import ai.dordevik.anurasdk.output.subproducts.FragmentErrorListener
import ai.dordevik.anurasdk.output.subproducts.PositionScroller

import android.graphics.Rect
import android.util.Log
import android.view.TouchDelegate
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.common.util.concurrent.ListenableFuture
import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

import java.io.File

/**
 * Runs one of several deferred actions on [target] with [arg], chosen by [action].
 */
class DispatchTask(val action: Int, val target: Any?, val arg: Any?) : Runnable {
    /**
     * The casts are unchecked, so a target or arg of the wrong type throws ClassCastException
     * here, and any action not listed falls through to the last branch.
     */
    override fun run() {
        when (action) {
            // A null arg reaches setSelectedPosition unchanged, because the cast is to a nullable
            // Int.
            1 -> {
                (target as QuestionViewHolder).optionAdapter.setSelectedPosition(arg as Int?)
            }

            // A null binding skips the whole setup without error.
            4 -> {
                val b = (target as CaptureHelpDialog).binding
                if (b != null) {
                    val v = b.videoView as VideoView
                    v.alpha = 0f
                    // All three listeners are attached before setVideoPath, so they are in place
                    // when preparation of the new file begins.
                    v.setOnInfoListener(VideoInfoListener(v, b, 0))
                    v.setOnPreparedListener(VideoPreparedListener(v, 0))
                    v.setOnErrorListener(VideoErrorListener())
                    v.setVideoPath((arg as File).absolutePath)
                }
            }

            5 -> {
                val fragment = target as BloodScanFragment
                // ListenableFuture.get blocks the thread running this task until the provider
                // future completes.
                val providerFuture = arg as ListenableFuture<*>?
                try {
                    // A null future throws inside the try and is logged like any provider or
                    // binding failure, so the fragment is left unbound with the error recorded.
                    fragment.cameraProvider = providerFuture!!
                        .get() as ProcessCameraProvider?
                    fragment.bindCamera()
                } catch (e: Exception) {
                    // Provider lookup or camera binding failed; logged.
                    Log.e("DispatchTask", "Camera provider or binding failed", e)
                }
            }

            // Passes true along with the chosen MeasureType when moving the selection bar.
            6 -> {
                (target as BloodScanFragment).moveTypeSelectionBar(arg as MeasureType, true)
            }

            // Both size checks skip the animation while either view has not been laid out yet and
            // still reports zero.
            7 -> {
                val scannerH = (target as FrameLayout).height
                if (scannerH > 0) {
                    val face = arg as FrameLayout
                    if (face.width > 0) {
                        // The pivot is centred horizontally and set 40% down, so the face view
                        // shrinks toward a point above its centre.
                        face.pivotX = (face.width * 0.5f)
                        face.pivotY = (face.height * 0.4f)
                        // Cancelling first stops any running animation on this view from competing
                        // with the new one.
                        face.animate().cancel()
                        // With a scanner height of 1000 px, the view shrinks to 40% of its size
                        // and moves up by 170 px over 280 ms.
                        face.animate()
                            .scaleX(0.4f)
                            .scaleY(0.4f)
                            .translationY(scannerH * -0.17f)
                            .setDuration(280L)
                            .start()
                    }
                }
            }

            14 -> {
                val recorder = target as VideoRecorder
                val onComplete = arg as Callback?
                try {
                    // The encoder is drained only for a recording that started and produced at
                    // least one frame.
                    if (recorder.started && recorder.frameCount > 0) {
                        recorder.drainEncoder(true)
                    }
                } catch (e: Exception) {
                    e.message
                } finally {
                    // Existence and size are read before release(), so a file that exists but is
                    // empty can be told apart from a missing one (-1).
                    val fileExists = recorder.outputFile.exists()
                    val recSize: Long = if (fileExists) recorder.outputFile.length() else -1L
                    recorder.release()
                    // An empty output file is deleted, so that no zero-length recording is left
                    // behind.
                    if (fileExists && recSize <= 0) {
                        recorder.outputFile.delete()
                        recorder.outputFile.absolutePath
                    }
                    recorder.outputFile.absolutePath
                    // Being in finally, the callback runs whether or not draining threw.
                    onComplete?.invoke()
                }
            }

            27 -> {
                val b = (target as SubProductsFragment).binding
                val rv = b?.recyclerView as RecyclerView?
                val lm = rv?.layoutManager
                // Any other layout manager, or a missing binding or RecyclerView, leaves the list
                // where it is.
                if (lm is LinearLayoutManager) {
                    val scroller = arg as PositionScroller
                    // The scroller's target is set to the largest Int before the smooth scroll
                    // starts.
                    scroller.targetPosition = Int.MAX_VALUE
                    lm.startSmoothScroll(scroller)
                }
            }

            28 -> {
                val expandedHitRect = Rect()
                with(target as AppCompatCheckBox) {
                    // getHitRect gives the checkbox bounds in its parent's coordinates, which is
                    // what a TouchDelegate on that parent expects.
                    getHitRect(expandedHitRect)
                    val extraPadding = 50
                    // Negative insets grow the rect by 50 px on each side, so a 100×40 box becomes
                    // 200×140.
                    expandedHitRect.inset(-extraPadding, -extraPadding)
                    (arg as ViewParent as View).setTouchDelegate(
                        TouchDelegate(
                            expandedHitRect, this
                        )
                    )
                }
            }

            else -> {
                // The preview image is shown fully opaque while the video starts hidden at alpha
                // 0.
                val subProductsFragment = target as SubProductsFragment
                val b = subProductsFragment.binding
                if (b != null) {
                    val v = b.videoView as VideoView
                    val image = b.previewImage as ImageView
                    image.setVisibility(View.VISIBLE)
                    image.alpha = 1f
                    v.alpha = 0f
                    v.setOnInfoListener(VideoInfoListener(v, image, 1))
                    v.setOnPreparedListener(VideoPreparedListener(v, 1))
                    v.setOnErrorListener(FragmentErrorListener(0, subProductsFragment))
                    v.setVideoPath((arg as File).absolutePath)
                }
            }
        }
    }
}
