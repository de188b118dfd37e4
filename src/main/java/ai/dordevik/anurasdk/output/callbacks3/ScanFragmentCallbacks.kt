/*
 * Routes the measure fragment's callbacks through one Function1 whose kind picks the branch: card
 * heights from animators, the cancel confirmation, face-detection updates, measure-state changes
 * and preview stream state. Every branch reads and writes state held on
 * FrontCameraMeasureFragment2, such as measureState, countingDown, startPending, starCount and
 * analysisShown, so each branch sees the others' effects through it. Kind 4 stores the new
 * measureState before doing anything else, and kind 3 uses that stored state for tracker colour,
 * stars and hint text. The END state records the finished scan, signals video encoding, and then
 * either waits for the scan video or opens the report.
 */
package ai.dordevik.anurasdk.output.callbacks3

import ai.dordevik.anurasdk.output.aiscan.AiScanVideoHelper
import ai.dordevik.anurasdk.output.aiscan.VideoHelperRunnable
import ai.dordevik.anurasdk.output.analytics.AnalyticsLogger
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.DebugLogger
import ai.dordevik.anurasdk.output.face.FaceDetection
import ai.dordevik.anurasdk.output.face.FaceDistance
import ai.dordevik.anurasdk.output.face.MeasureState
import ai.dordevik.anurasdk.output.dialog2.CountdownTimer
import ai.dordevik.anurasdk.output.events.PulseVideoEncoding
import ai.dordevik.anurasdk.output.measurement.MeasureUpdate
import ai.dordevik.anurasdk.output.storage.AppPreferences
import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.tasks.DeferredRunnable
import ai.dordevik.anurasdk.output.ui.DialogUtil
import com.midator.pulse.R

import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.View

import androidx.camera.view.PreviewView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Callbacks of the measure fragment; kind selects which one this instance runs.
class ScanFragmentCallbacks(val fragment: FrontCameraMeasureFragment2, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (kind) {
        // Animated height of the measure card.
        0 -> {
            // The value must be an Int, or the cast throws. This branch returns the Unit from
            // updateLayoutParams.
            val h = (value as Int)
            fragment.binding!!.measureCard.updateLayoutParams { height = h }
        }
        // Cancel dialog confirmed: stop the pending scan job and leave.
        1 -> {
            // The pending scan job is cancelled before the activity is told to finish. False is
            // the value handed back to CancelDialog's onClickListener.
            fragment.scanJob?.cancel()
            AnalyticsLogger.trackCancel(AnalyticsReporter.source)
            fragment.requireActivity().finish()
            false
        }
        // Animated height of the camera card.
        2 -> {
            val h = (value as Int)
            fragment.binding!!.cameraCard.updateLayoutParams { height = h }
        }
        // Face detection update: histograms, tracker colour, stars and hint text.
        3 -> {
            val d = (value as FaceDetection)
            // Kept so that the REQUESTED branch of kind 4 can restore the hint from the latest
            // detection when its countdown has already run out.
            fragment.lastDetection = d
            // With no face, the tracker goes inactive at once, without waiting for the histogram
            // throttle.
            if (!d.faceDetected) {
                fragment.setTrackerActive(false)
            } else {
                val now = SystemClock.elapsedRealtime()
                // Histograms refresh at most once per histogramInterval ms. With an interval of
                // 200 and the last refresh at 1000, an update at 1150 is skipped and one at 1200
                // redraws.
                if (now - fragment.lastHistogramTime >= fragment.histogramInterval) {
                    fragment.lastHistogramTime = now
                    fragment.setTrackerActive(true)
                    val faceList = fragment.buildHistogram(d.histogramValues, d.histogramCount)
                    // Heart samples come from the view model's current measureUpdate, which must
                    // hold a value for the cast. When buildHeartHistogram returns null, the
                    // default histogram is drawn instead.
                    val heartList = fragment.buildHeartHistogram((fragment.viewModel().measureUpdate.value as MeasureUpdate).heartSamples)
                            ?: fragment.defaultHistogram()
                    fragment.binding!!.trackerView.setHistograms(heartList, faceList)
                }
            }
            val state = fragment.measureState
            // The tracker shows its active colour while the face is aligned, and throughout
            // RUNNING even if alignment is lost.
            val trackerOn = d.isAligned() || state == MeasureState.RUNNING
            fragment.binding!!.trackerView.flipTrackerColor(trackerOn)
            // The star row is hidden once the measurement has ended.
            val showStatus = fragment.measureState != MeasureState.END &&
                    (d.isAligned() || fragment.measureState == MeasureState.RUNNING)
            fragment.binding!!.starsGroup.visibility =
                    if (showStatus) View.VISIBLE else View.INVISIBLE
            if (fragment.binding!!.starsGroup.visibility == View.VISIBLE) {
                val filled = R.drawable.shape_star_green_24dp
                val empty = R.drawable.shape_star_border_black_24dp
                // Each of five checks adds one star, so good ranges from 0 to 5. For example, a
                // detected, centred, well-lit and still face at the wrong distance scores 4.
                val good = listOf(
                        d.faceDetected, d.faceCentered,
                        d.distance == FaceDistance.IDEAL,
                        !d.faceMoving, d.wellLit).count { it }
                // Images are reset only when the count changes. With good = 3, stars 1 to 3 get
                // the green shape and stars 4 and 5 the border.
                if (good != fragment.starCount) {
                    fragment.starCount = good
                    listOf(
                            fragment.binding!!.star1,
                            fragment.binding!!.star2,
                            fragment.binding!!.star3,
                            fragment.binding!!.star4,
                            fragment.binding!!.star5).forEachIndexed { i, iv ->
                        iv.setImageResource(if (i < good) filled else empty)
                    }
                }
            }
            // The hint follows the detection only while no countdown runs and the state is neither
            // RUNNING nor END. This keeps the countdown label and the blank hint during a run from
            // being overwritten.
            if (!fragment.countingDown) {
                val state2 = fragment.measureState
                if (state2 != MeasureState.RUNNING &&
                        state2 != MeasureState.END) {
                    fragment.binding!!.hintText.text = fragment.describeDetection(d)
                }
            }
            Unit
        }
        // Measure state machine.
        4 -> {
            val state = (value as MeasureState)
            // Stored first, so the face-detection branch, which reads measureState, reacts to the
            // new state on its next update.
            fragment.measureState = state
            fragment.binding!!.runningIndicator
                    .visibility = if (state == MeasureState.RUNNING) View.VISIBLE else View.GONE
            // This first when sets only the tracker view's progress display, activity and colour.
            // The second when applies each state's side effects.
            when (state) {
                MeasureState.START -> {
                    fragment.binding!!.trackerView.showMeasurementProgress(false)
                    fragment.setTrackerActive(true)
                    fragment.binding!!.trackerView.setMeasurementProgress(0f)
                    fragment.binding!!.trackerView.flipTrackerColor(false)
                }
                MeasureState.REQUESTED -> {
                    fragment.binding!!.trackerView.showMeasurementProgress(false)
                    fragment.setTrackerActive(true)
                    fragment.binding!!.trackerView.setMeasurementProgress(0f)
                }
                MeasureState.RUNNING -> {
                    fragment.binding!!.trackerView.showMeasurementProgress(true)
                    fragment.setTrackerActive(true)
                    fragment.binding!!.trackerView.flipTrackerColor(true)
                }
                MeasureState.END -> {
                    fragment.binding!!.trackerView.showMeasurementProgress(false)
                }
            }
            when (state) {
                MeasureState.START -> {
                    fragment.resetMeasurement()
                    // While a start is pending, the camera is left as it is; otherwise START turns
                    // it back on after the reset.
                    if (!fragment.startPending) fragment.setCameraActive(true)
                }
                MeasureState.REQUESTED -> {
                    fragment.startPending = false
                    // Time left of the 3 s countdown since the request.
                    val vm = fragment.viewModel()
                    // req is the countdown time left. A requestTime of 0 gives the full 3000 ms,
                    // and 1200 ms after a request gives 1800. Anything past 3000 ms is clamped to
                    // 0.
                    val req = if (vm.requestTime > 0L) (3000L - (SystemClock.elapsedRealtime() - vm.requestTime)).coerceAtLeast(0L) else 3000L
                    // A REQUESTED that arrives while countingDown is set is ignored, so a second
                    // timer is never started alongside the first.
                    if (!fragment.countingDown) {
                        // If the 3 s have already passed, no countdown is shown and the hint falls
                        // back to the last detection, if there is one.
                        if (req <= 0L) {
                            fragment.startPending = false
                            fragment.binding!!.countdownText.isVisible = false
                            fragment.lastDetection?.let {
                                fragment.binding!!.hintText.text =
                                        fragment.describeDetection(it)
                            }
                        } else {
                            // The camera is turned off for the countdown, and RUNNING turns it
                            // back on.
                            fragment.setCameraActive(false)
                            fragment.countingDown = true
                            // Rounds up to whole seconds: 1800 ms shows 2, 3000 ms shows 3, and 1
                            // ms shows 1.
                            val sec = ((req + 999) / 1000).toInt()
                            fragment.binding!!.hintText.text = fragment.getString(
                                    R.string.fake_measure_countdown_label)
                            fragment.binding!!.countdownText.text = sec.toString()
                            fragment.binding!!.countdownText.visibility = View.VISIBLE
                            // The timer is given the remaining ms rather than a full 3000, which
                            // keeps it aligned with requestTime.
                            fragment.countdownTimer =
                                    CountdownTimer(req, fragment).also { it.start() }
                        }
                    }
                }
                MeasureState.RUNNING -> {
                    fragment.startPending = false
                    fragment.setCameraActive(true)
                    fragment.binding!!.hintText.text = ""
                    // Progress is set to zero on both the ring and the tracker at the start of
                    // each run. coerceIn keeps the tracker value between 0 and 100.
                    fragment.progress = 0
                    fragment.binding!!.progressRing.setProgress(0f)
                    fragment.binding!!.trackerView.setMeasurementProgress(
                            fragment.progress.toFloat().coerceIn(0f, 100f))
                    // Start the video encoder, after the pending latch if there is one.
                    fragment.scanHelper?.let { sh ->
                        if (sh.enabled && !sh.startRequested.get()) {
                            // The encoder start runs only for an enabled helper whose
                            // startRequested flag is still false.
                            val latch = sh.pendingLatch.get()
                            // The helper's handler is reused when it exists. The first time, an
                            // AiScanEncoder HandlerThread is started, and both the thread and its
                            // handler are stored on the helper for later runs.
                            val t = sh.handler ?: run {
                                val ht = HandlerThread("AiScanEncoder")
                                ht.start(); sh.handlerThread = ht
                                Handler(ht.looper).also { sh.handler = it }
                            }
                            // With a pending latch, the work goes to the shared executor, wrapped
                            // in a DeferredRunnable with the latch and handler. Without a latch, a
                            // VideoHelperRunnable is posted straight to the encoder handler.
                            if (latch != null) {
                                AiScanVideoHelper.executor.execute(DeferredRunnable(latch, sh, t, 7))
                            } else {
                                t.post(VideoHelperRunnable(sh, 0))
                            }
                        }
                    }
                    // Logged with the source label on each RUNNING, whether or not the encoder was
                    // started.
                    Analytics.logEvent("event_face_scan_start",
                            mapOf("source" to AnalyticsLogger.sourceLabel(AnalyticsReporter.source)))
                }
                MeasureState.END -> {
                    fragment.startPending = false
                    fragment.setCameraActive(true)
                    // END resets the measurement and turns the camera back on before the finish is
                    // logged.
                    fragment.resetMeasurement()
                    Analytics.logEvent("event_face_scan_finish",
                            mapOf("source" to AnalyticsLogger.sourceLabel(AnalyticsReporter.source)))
                    // Only scans not started from the guide mark the home measurement as done.
                    if (!fragment.fromGuide) {
                        (AppPreferences.dataLazy.value as SharedPreferences.Editor)
                                .putBoolean("key_is_home_measured", true).apply()
                    }
                    // trySend doesn't suspend, and its result is not checked here.
                    AppInitializer.getPulseViewModel()
                            .eventChannel.trySend(PulseVideoEncoding)
                    // analysisShown makes the rest of this block run only once, even if END
                    // arrives again.
                    if (!fragment.analysisShown) {
                        fragment.analysisShown = true
                        fragment.binding!!.measureContentGroup.visibility = View.GONE
                        fragment.binding!!.analysisContainer.visibility = View.VISIBLE
                        Analytics.logEvent("event_face_scan_wait",
                                mapOf("source" to AnalyticsLogger.sourceLabel(AnalyticsReporter.source)))
                        // Source 2 waits for the scan video in the view's lifecycle scope,
                        // replacing any earlier scanJob. With no scanHelper, it calls
                        // finishAnalysis(null) directly.
                        if (AnalyticsReporter.source == 2) {
                            fragment.scanHelper?.let { sh ->
                                fragment.scanJob?.cancel()
                                fragment.scanJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                                    fragment.awaitScanVideo(sh)
                                }
                            } ?: fragment.finishAnalysis(null)
                        } else if (fragment.isAdded && fragment.binding != null) {
                            // Other sources report right away, but only while the fragment is
                            // added and its binding exists. A missing result gives heart and
                            // breathing rates of 0.
                            val mu = fragment.viewModel().resultUpdate.value as MeasureUpdate?
                            val hb = mu?.heartRate ?: 0.0f
                            val br = mu?.breathingRate ?: 0.0f
                            DebugLogger.log(FrontCameraMeasureFragment2.TAG)
                            val svm = AppInitializer.getPulseViewModel()
                            // The score is submitted on the IO dispatcher in the view model's
                            // scope, and the report call runs in GlobalScope. Neither is tied to
                            // the fragment, which finishes its activity right after opening the
                            // report.
                            svm.viewModelScope.launch(Dispatchers.IO) {
                                svm.submitScore(hb, br)
                            }
                            GlobalScope.launch(Dispatchers.IO) { MeasureResultReporter.report(3, "") }
                            AnalyticsLogger.trackFinish(3)
                            DialogUtil.openReport(fragment.requireActivity(), fragment.fromGuide)
                            fragment.activity?.finish()
                        }
                    }
                }
            }
            Unit
        }
        // Preview stream state: hand the output transform to the analyzer once streaming.
        else -> {
            val t = (value as PreviewView.StreamState)
            // The transform is passed only in the STREAMING state, and only when an analyzer
            // exists.
            if (t == PreviewView.StreamState.STREAMING) {
                val vm = fragment.viewModel()
                val outputTransform = fragment.binding!!.previewView.outputTransform
                if (vm.analyzer != null) {
                    vm.requireAnalyzer().outputTransform = outputTransform
                }
            }
            Unit
        }
    }
}
