/*
 * Turns countdown events into measurement UI updates and the measurement start. Ticks and cancel
 * post runnables to the UI thread. On end, the core and login state are checked, then the pipeline
 * starts with an empty questionnaire, the user id and the device id. On OK, the start runnable and
 * a scan-start event follow.
 */
package ai.dordevik.anurasdk.output.frontmeasure

import ai.dordevik.anurasdk.core.entity.MeasurementQuestionnaire
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.output.analytics.AnalyticsLogger
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.DeviceIdProvider
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.utils.Countdown

class MeasurementCountdownListener(private val measurementFragment:RealFrontCameraMeasureFragment) : Countdown.Listener {
    override fun onCountdownCancel() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the callback fires.
        measurementFragment.requireActivity().runOnUiThread(MeasurementRunnable(measurementFragment,8))
    }

    override fun onCountdownEnd() {
        // A null core ends the countdown with no UI update at all.
        if(measurementFragment.core==null)
            return
        val st=AppInitializer.getUserViewModel()
        // A null or false loggedIn value posts code 1 and never starts the measurement.
        if (st.loggedIn.value!=true) {
            measurementFragment.requireActivity().runOnUiThread(MeasurementRunnable(measurementFragment,1))
            return
        }
        // The pipeline call runs on the calling thread. Only fragment updates go through
        // runOnUiThread.
        val rrr=measurementFragment.measurementPipeline.startMeasurement(
            MeasurementQuestionnaire(),
            st.userId,
            DeviceIdProvider.getDeviceId(measurementFragment.requireContext())
        )
        // Any result other than OK ends silently: no runnable is posted and no event is logged.
        if (rrr == AnuraError.Core.OK) {
            measurementFragment.requireActivity().runOnUiThread(MeasurementRunnable(measurementFragment,3))
            val data = mapOf("source" to AnalyticsLogger.sourceOf(1))
            Analytics.logEvent("event_face_scan_start",data)
        }
    }

    override fun onCountdownTick(secondsLeft: Int) {
        // Each tick posts a status runnable carrying the seconds left and code 1.
        measurementFragment.requireActivity().runOnUiThread(MeasurementStatusRunnable(measurementFragment,secondsLeft,1))
    }
}
