/*
 * Prepares the pipeline with true. A result other than OK is posted to the UI thread as
 * DispatchRunnable code 5 with the error. OK does nothing.
 */
package ai.dordevik.anurasdk.output.frontmeasure

import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.output.dispatch3.DispatchRunnable

class PrepareMeasurementCoroutine(private val measurementFragment:RealFrontCameraMeasureFragment) {

    suspend fun run() {
        val error=measurementFragment.measurementPipeline.prepare(true)
        if (error != AnuraError.Core.OK) {
            measurementFragment.requireActivity().runOnUiThread(DispatchRunnable(5,error!!,measurementFragment))
        }
    }
}
