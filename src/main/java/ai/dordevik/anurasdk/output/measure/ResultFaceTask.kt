/*
 * Converts the SDK measurement results into a PulseFace, passing false to the conversion. It then
 * saves the record through DatabaseHolder and has the view model reload its history.
 */
package ai.dordevik.anurasdk.output.measure

import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.output.dao.DatabaseHolder

import com.midator.pulse.db.model.PulseFace

/**
 * 保存 SDK 测量结果
 */
class ResultFaceTask(
    private val results: MeasurementResults,
    private val callback: PulseViewModel
) {
    suspend operator fun invoke() {
        val record = PulseFace.fromMeasurementResults(results, false)
        DatabaseHolder.runOnIoWithFace(record)
        callback.loadHistory()
    }
}
