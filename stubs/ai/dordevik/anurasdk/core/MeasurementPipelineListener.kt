// Stand-in for the rPPG SDK's MeasurementPipelineListener (proprietary, not available): what the
// pipeline reports. All calls arrive on the main thread.
package ai.dordevik.anurasdk.core

import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.utils.DCResult
import ai.dordevik.dfx.ChunkPayload
import ai.dordevik.dfx.ConstraintResult.ConstraintStatus
import androidx.lifecycle.LiveData

interface MeasurementPipelineListener {
    /** [regionCenters]: x, y per face region (forehead, cheeks) in frame pixels; [histograms]: each one's green swing over 1.5 s, in ‰. */
    fun onHistogramReceived(regionCenters: FloatArray, histograms: FloatArray)

    /** [constraints]: reason name → status; empty once every check passes again. */
    fun onMeasurementConstraint(isFatal: Boolean, status: ConstraintStatus, constraints: Map<*, *>)
    fun onMeasurementCreated(measurementId: String?)
    fun onMeasurementDone(payload: ChunkPayload?, results: MeasurementResults)
    fun onMeasurementError(error: AnuraError)

    /** Once a second: face light level, face centre, frame time, camera exposure compensation, frames per second. */
    fun onMeasurementLightParam(dcResult: DCResult, x: Int, y: Int, timestamp: Long, itoFineness: Int, currentFPS: Float)
    fun onMeasurementPartialResult(payload: ChunkPayload?, results: MeasurementResults)

    /** [progress] in % of the measurement, [timeLeft] in seconds. */
    fun onMeasurementProgress(progress: Float, timeLeft: Float)

    /** A LiveData of Boolean: whether the camera is open and streaming. */
    fun onMeasurementStateLiveData(measurementState: LiveData<*>?)
    fun onNetworkChange(isConnected: Boolean)
}
