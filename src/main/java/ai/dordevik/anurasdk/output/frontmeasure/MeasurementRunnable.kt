/*
 * Runs one UI step for RealFrontCameraMeasureFragment, chosen by kind. The steps are: set up the
 * measurement view, report a parameter error, reset after a stop, start or mark measurement
 * progress, switch to the analysis screen, place the stars, stop the pipeline, or clear the
 * countdown. Every step reads or writes state held on the fragment, such as measurementView,
 * measurementUIConfig and lastVibrationStep. Kinds 3, 4, 6 and the default read measurementView
 * without a guard, so it must already be set, which kind 0 does. Kind 2 ends by posting kind 6 to
 * the UI thread.
 */
package ai.dordevik.anurasdk.output.frontmeasure

import ai.dordevik.anuracream.ui.views.MeasurementView
import ai.dordevik.anuracream.utils.DisplayUtil
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.output.analytics.AnalyticsLogger
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.widget.Toast

import com.midator.pulse.R

class MeasurementRunnable(val fragment: RealFrontCameraMeasureFragment, val kind: Int) : Runnable {
    override fun run() {

        when (kind) {
            0 -> {
        fragment.measurementView = fragment.binding!!.measurementView as MeasurementView
        fragment.measurementUIConfig = MeasurementUIConfiguration()
        fragment.measurementUIConfig.measurementOutlineStyle = MeasurementUIConfiguration.MeasurementOutlineStyle.OVAL
        fragment.measurementUIConfig.showHistograms = true
        fragment.measurementUIConfig.histogramInactiveColor = Color.RED
        fragment.measurementView.setMeasurementUIConfiguration(fragment.measurementUIConfig)
        fragment.measurementView.showAnuraIcon(false)
        // Height and width are passed in swapped order, matching how kind 6 pairs display width
        // with FRAME_HEIGHT.
        fragment.measurementView.tracker.setImageDimension(
            RealFrontCameraMeasureFragment.FRAME_HEIGHT,
            RealFrontCameraMeasureFragment.FRAME_WIDTH
        )
        // The fragment itself receives the tracker's callbacks.
        fragment.measurementView.tracker.setListener(fragment)
            }

            1 -> Toast.makeText(
                fragment.requireActivity(),
                R.string.measure_param_check_failed,
                Toast.LENGTH_SHORT
            ).show()

            2 -> {
                // The lateinit properties may not be initialized yet.
                if (fragment.activity != null && fragment.isAdded &&
                    runCatching { fragment.measurementStartCountdown }.isSuccess &&
                    runCatching { fragment.measurementView }.isSuccess
                ) {
                    // runCatching turns the exception thrown by reading an unset lateinit property
                    // into a failed result. A missing property therefore skips this whole reset
                    // instead of crashing.
                    DisplayUtil.resumeScreenBrightness(fragment.requireActivity())
                    fragment.measurementStartCountdown.cancel()
                    // Setting -1 clears the vibration step tracking; kind 3 does the same when
                    // progress starts.
                    fragment.lastVibrationStep = -1
                    fragment.currentMeasurementId = null
                    fragment.measurementView.tracker.showMask(true)
                    fragment.measurementView.tracker.showMeasurementProgress(false)
                    fragment.measurementView.tracker.setMeasurementProgress(0f)
                    fragment.measurementView.tracker.flipTrackerColor(false)
                    fragment.measurementView.tracker.showHistograms(false)
                    fragment.measurementView.reset()
                    fragment.measurementView.showHeartRate(false)
                    fragment.measurementView.showStars(false)

                    // Stars are positioned again by kind 6 after the view reset.
                    fragment.requireActivity().runOnUiThread(MeasurementRunnable(fragment,6))
                }

            }

            3 -> {
                // Starts the progress display from zero and clears both the prompt and the
                // countdown text.
                fragment.lastVibrationStep = -1
                fragment.measurementView.tracker.showMeasurementProgress(true)
                fragment.measurementView.tracker.setMeasurementProgress(0F)
                fragment.measurementView.setPromptMsg("")
                fragment.measurementView.setCountdown("")
            }

            4 -> {
                // Flips the tracker color and shows the prompt. Histograms turn on only if the
                // configuration allows it, which kind 0 sets to true.
                fragment.measurementView.tracker.flipTrackerColor(true)
                fragment.measurementView.setPromptMsg(fragment.measurementView.resources.getString(R.string.MEASURING_PERFECT))
                fragment.measurementView.tracker.showHistograms(fragment.measurementUIConfig.showHistograms)
                fragment.measurementView.showHeartRate(false)
                fragment.measurementView.setStars(0f)
                fragment.measurementView.showStars(true)
            }

            5 -> {
                // Swaps the measurement view for the analysis container and logs the wait event
                // with source 1.
                fragment.binding!!.measurementView.visibility = View.GONE
                fragment.binding!!.analysisContainer.visibility = View.VISIBLE

                Analytics.logEvent(
                    "event_face_scan_wait",
                    mapOf("source" to AnalyticsLogger.sourceOf(1))
                )
            }

            6 -> {
                val displayMetricWidth = Resources.getSystem().displayMetrics.widthPixels
                val displayMetricHeight = Resources.getSystem().displayMetrics.heightPixels

                // scale is the larger of the two display-to-frame ratios. The stars sit 474 times
                // scale from the top, with 30-pixel side insets, so a scale of 2 gives a top of
                // 948.
                val scale = maxOf(
                    displayMetricWidth / RealFrontCameraMeasureFragment.FRAME_HEIGHT,
                    displayMetricHeight / RealFrontCameraMeasureFragment.FRAME_WIDTH
                )
                val imageWidth = 474
                val top = (imageWidth * scale).toInt()
                fragment.measurementView.setStarsPosition(30, top, 30, 0)
            }

            7 -> {
        // Stops only when core is set, and resets the UI only if stopMeasurement returns OK. Any
        // other result leaves the UI unchanged.
        if (fragment.core != null) {
            val state = fragment.measurementPipeline.stopMeasurement()
            if (state == AnuraError.Core.OK) {
                fragment.resetUi()
            }
        }
            }

            else -> (fragment.measurementView.setCountdown(""))

        }
    }
}
