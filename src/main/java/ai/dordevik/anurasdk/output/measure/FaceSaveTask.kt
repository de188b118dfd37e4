/*
 * Saves the given PulseFace through DatabaseHolder and then asks the view model to reload its
 * history.
 */
package ai.dordevik.anurasdk.output.measure

import ai.dordevik.anurasdk.output.dao.DatabaseHolder

import com.midator.pulse.db.model.PulseFace

/**
 * 保存 PulseFace 记录
 */
class FaceSaveTask(
    private val record: PulseFace,
    private val callback: PulseViewModel
) {
    suspend operator fun invoke() {
        DatabaseHolder.runOnIoWithFace(record)
        callback.loadHistory()
    }
}
