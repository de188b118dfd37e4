/*
 * A Runnable that holds an integer opcode and two untyped arguments and, when run, performs one
 * deferred action chosen by that opcode. Opcodes 3 to 6 update a front camera measurement fragment
 * in response to a state change, a heart rate result, an error or a new prompt. Opcodes 18 and 24
 * block on a camera provider future and then bind camera use cases. The opcode fixes the order of
 * the two arguments: the fragment is first for 3 and 6 and second for 4 and 5. Opcode 3 keeps the
 * fragment's lastState so that a repeated state is ignored.
 */
package ai.dordevik.anurasdk.output.dispatch3

import ai.dordevik.anuracream.utils.DisplayUtil
import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.core.states.MeasurementState
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import ai.dordevik.anurasdk.output.analytics.ReportAnalyzeCountCoroutine
import ai.dordevik.anurasdk.output.analytics.ReportTrackedAnalyzeCountCoroutine
import ai.dordevik.anurasdk.output.camera.CameraSession
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ai.dordevik.anurasdk.output.camera2.Analytics as EventLogger
import ai.dordevik.anurasdk.output.frontmeasure.MeasurementRunnable
import ai.dordevik.anurasdk.output.frontmeasure.RealFrontCameraMeasureFragment

import android.util.Size
import android.widget.Toast

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView

import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity

import java.util.concurrent.ExecutionException

import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred actions, selected by [opcode], on its two arguments.
 */
class DispatchRunnable(
    val opcode: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Runnable {
    /**
     * Runs the action chosen by opcode. Each opcode fixes the types expected in firstArg and
     * secondArg, and a mismatch throws ClassCastException. Any other opcode does nothing.
     */
    override fun run() {
        // Unknown opcodes fall through with no branch, so posting one does nothing rather than
        // failing.
        when (opcode) {
            3 -> {
                val fragment = firstArg as RealFrontCameraMeasureFragment
                val state = secondArg as MeasurementState
                // The network check comes before the duplicate-state check. While offline, each of
                // these four states shows the no-network error every time it arrives, even when it
                // repeats lastState, and lastState is not updated on that path.
                if (!fragment.isNetworkConnected && (state == MeasurementState.Idle || state == MeasurementState.Extracting
                            || state == MeasurementState.Hold || state == MeasurementState.ReadyToMeasure)
                ) {
                    fragment.showError(R.string.ERR_CONSTRAINT_NO_NETWORK)
                } else if (state != fragment.lastState) {
                    // Every handled state sets isAnalyzing, to true only for Analyzing and to
                    // false for all the others.
                    fragment.isAnalyzing = state == MeasurementState.Analyzing
                    when (state) {
                        MeasurementState.Off -> {
                            fragment.activeMeasurement = null
                            fragment.showResult(null)
                            fragment.resetUi()
                        }

                        // Calibrating changes no UI, but it still falls through to the lastState
                        // update below, so a later Calibrating is skipped.
                        MeasurementState.Calibrating -> {}

                        MeasurementState.Locked -> {
                            fragment.activeMeasurement = null
                            fragment.showResult(null)
                            fragment.resetUi()
                        }

                        MeasurementState.Idle -> {
                            fragment.resetUi()
                            fragment.measurementView.setPromptMsg(
                                fragment.resources.getString(R.string.MEASURING_MSG_DEFAULT)
                            )
                        }

                        MeasurementState.Extracting -> {
                            fragment.resetUi()
                            val activity = fragment.requireActivity()
                            // Brightness stays at maximum for the extraction phase and is restored
                            // only in the Analyzing branch.
                            DisplayUtil.maximizeScreenBrightness(activity)
                            val tracker = fragment.measurementView.tracker
                            tracker.showHistograms(fragment.measurementUIConfig.showHistograms)
                        }

                        // Hold delegates to MeasurementRunnable with code 4, posted to the
                        // activity's UI thread instead of running inline.
                        MeasurementState.Hold ->
                            fragment.requireActivity().runOnUiThread(MeasurementRunnable(fragment, 4))

                        MeasurementState.ReadyToMeasure -> {
                            fragment.measurementStartCountdown.start()
                            fragment.measurementView.setPromptMsg(
                                fragment.resources.getString(R.string.MEASURING_COUNTDOWN)
                            )
                        }

                        MeasurementState.Measuring -> {
                            val view = fragment.measurementView
                            view.showHeartRate(true)
                            // The "--" placeholder stays until opcode 4 delivers a real heart
                            // rate.
                            view.setHeartRate("--")
                            view.setPromptMsg("")
                        }

                        MeasurementState.Analyzing -> {
                            fragment.showResult(null)
                            val activity = fragment.requireActivity()
                            // This undoes the maximizeScreenBrightness call from the Extracting
                            // branch.
                            DisplayUtil.resumeScreenBrightness(activity)
                            fragment.resetUi()
                            // The counter saturates at Int.MAX_VALUE instead of overflowing. The
                            // coroutine receives the value from before the increment: with
                            // analyzeCount 7, the stored count becomes 8 and 7 is reported.
                            val analyzeCount = AnalyticsReporter.analyzeCount
                            if (analyzeCount != Int.MAX_VALUE) {
                                AnalyticsReporter.analyzeCount = analyzeCount + 1
                            }
                            GlobalScope.launch(block = ReportAnalyzeCountCoroutine(analyzeCount, null))
                            // The tracked counter follows the same saturating rule and is updated
                            // and reported only when tracking is enabled.
                            if (AnalyticsReporter.isTrackingEnabled()) {
                                val trackedCount = AnalyticsReporter.trackedAnalyzeCount
                                if (trackedCount != Int.MAX_VALUE) {
                                    AnalyticsReporter.trackedAnalyzeCount = 1 + trackedCount
                                }
                                GlobalScope.launch(block = ReportTrackedAnalyzeCountCoroutine(trackedCount, null))
                            }
                            fragment.requireActivity().runOnUiThread(MeasurementRunnable(fragment, 5))
                        }

                        // Complete finishes without clearing the shown result, while Failure
                        // clears the active measurement and result first.
                        MeasurementState.Complete -> fragment.finishMeasurement()

                        MeasurementState.Failure -> {
                            fragment.activeMeasurement = null
                            fragment.showResult(null)
                            fragment.finishMeasurement()
                        }
                    }
                    // lastState is recorded only after a handled state, which drives the duplicate
                    // check above.
                    fragment.lastState = state
                }
            }

            4 -> {
                val results = firstArg as MeasurementResults
                val fragment = secondArg as RealFrontCameraMeasureFragment
                // A NaN heart rate shows "--". Any other value is formatted with no decimals in
                // the default locale, so 72.6 becomes "73".
                if (!results.heartRate.isNaN()) {
                    val heartRate = String.format("%.0f", results.heartRate)
                    fragment.measurementView.setHeartRate(heartRate)
                } else {
                    fragment.measurementView.setHeartRate("--")
                }
            }

            5 -> {
                val error = firstArg as AnuraError
                val fragment = secondArg as RealFrontCameraMeasureFragment
                // Every error first drops the active measurement and shown result, and every path
                // ends in finishMeasurement.
                fragment.activeMeasurement = null
                fragment.showResult(null)
                // Only Network errors are logged, with their toString as the "error" parameter.
                // Core errors are not logged.
                if (error is AnuraError.Network) {
                    EventLogger.logEvent("event_measure_error", mapOf("error" to error.toString()))
                }
                // Only two Core errors map to a message. Any other Core error gives a blank
                // message, so the prompt and UI are left as they are.
                if (error is AnuraError.Core) {
                    val message = when (error) {
                        AnuraError.Core.FACE_TRACKER_ERROR -> fragment.getString(R.string.FACE_TRACKER_ERROR)
                        AnuraError.Core.CAMERA_NOT_SUPPORTED -> fragment.getString(R.string.CAMERA_NOT_SUPPORTED_ERROR)
                        else -> ""
                    }
                    if (message.isNotBlank()) {
                        fragment.resetUi()
                        fragment.measurementView.setPromptMsg(message)
                    }
                } else if (error == AnuraError.Network.LICENSE_EXPIRED) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        fragment.resources.getString(R.string.ERR_SERVER_CONNECTION),
                        Toast.LENGTH_LONG
                    ).show()
                } else if (error == AnuraError.Network.LOW_SNR) {
                    fragment.showError(R.string.ERR_MSG_SNR_SHORT)
                } else if (error == AnuraError.Network.DFX_VALIDATION_ERROR) {
                    fragment.showError(R.string.ERR_MSG_ANALYZER_FAILED)
                } else if (error != AnuraError.Network.DFX_GENERAL_ERROR
                    && error != AnuraError.Network.DFX_DISCONNECTED_ERROR
                ) {
                    if (error == AnuraError.Network.DFX_REQUEST_TIMEOUT) {
                        fragment.showError(R.string.ERR_SERVER_CONNECTION)
                    } else if (error != AnuraError.Network.LICENSE_TOKEN_EXPIRED
                        && error != AnuraError.Network.LICENSE_TOKEN_INVALID
                    ) {
                        fragment.showError(R.string.ERR_MSG_MEASUREMENT_FAILED)
                    } else {
                        fragment.showError(R.string.ERR_MSG_ANALYZER_FAILED)
                    }
                } else {
                    fragment.showError(R.string.ERR_SERVER_CONNECTION)
                }
                fragment.finishMeasurement()
            }

            6 -> {
                val fragment = firstArg as RealFrontCameraMeasureFragment
                // The prompt is replaced only while the network is connected. secondArg must be a
                // Ref.ObjectRef whose element is a String, or the cast throws.
                if (fragment.isNetworkConnected) {
                    fragment.measurementView.setPromptMsg((secondArg as Ref.ObjectRef<*>).element as String)
                }
            }

            18 -> {
                // For opcode 18 the future comes first and the activity second, which is the
                // reverse of opcode 24.
                val cameraProviderFuture = firstArg as ListenableFuture<*>
                val cameraActivity = secondArg as CameraActivity

                // get() blocks until the provider future completes. If the future fails or is
                // interrupted, nothing is bound and a camera error is shown.
                try {
                    // A future that yields a non-ProcessCameraProvider throws ClassCastException,
                    // which neither catch block handles.
                    val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider

                    // Initialize Preview use case
                    val preview = Preview.Builder()
                        .setTargetResolution(
                            Size(
                                (cameraActivity.binding!!.aid as PreviewView).width,
                                (cameraActivity.binding!!.aid as PreviewView).height
                            )
                        )
                        .build()
                    preview.setSurfaceProvider((cameraActivity.binding!!.aid as PreviewView).surfaceProvider)

                    // Initialize Image Capture use case
                    cameraActivity.imageCapture = ImageCapture.Builder()
                        .setTargetResolution(
                            Size(
                                (cameraActivity.binding!!.aid as PreviewView).width,
                                (cameraActivity.binding!!.aid as PreviewView).height
                            )
                        )
                        .build()

                    // This path always uses the back camera.
                    val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                    // Unbinding first releases any use cases still bound from an earlier run
                    // before the new group is attached.
                    cameraProvider.unbindAll()

                    // Grouping preview and capture binds both in one bindToLifecycle call, tied to
                    // the activity's lifecycle.
                    val useCaseGroup = UseCaseGroup.Builder()
                        .addUseCase(preview)
                        .addUseCase(cameraActivity.imageCapture!!)
                        .build()

                    cameraProvider.bindToLifecycle(
                        cameraActivity,
                        cameraSelector,
                        useCaseGroup
                    )
                } catch (e: ExecutionException) {
                    Toast.makeText(
                        cameraActivity,
                        cameraActivity.resources.getString(R.string.CAMERA_NOT_SUPPORTED_ERROR),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: InterruptedException) {
                    // The interrupt flag is restored after catching, so code later on this thread
                    // can still see that an interrupt happened.
                    Thread.currentThread().interrupt()
                    Toast.makeText(
                        cameraActivity,
                        cameraActivity.resources.getString(R.string.CAMERA_NOT_SUPPORTED_ERROR),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // For opcode 24, any Exception from get, the cast or bindCamera is routed to the
            // session's onCameraError. This is broader than opcode 18, which catches only two
            // exception types.
            24 -> {
                val session = firstArg as CameraSession
                val future = secondArg as ListenableFuture<*>
                try {
                    session.cameraProvider = future.get() as ProcessCameraProvider
                    session.bindCamera()
                } catch (exception: Exception) {
                    session.onCameraError()
                }
            }
        }
    }
}
