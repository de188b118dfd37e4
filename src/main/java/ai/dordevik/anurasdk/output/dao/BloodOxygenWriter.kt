package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.selftest.ActionCallback
import androidx.room.util.performSuspending
import com.midator.pulse.db.model.BloodOxygen
import kotlinx.coroutines.CoroutineScope

class BloodOxygenWriter(
    private val bloodOxygen: BloodOxygen,
) {
    /**
     * Nothing is emitted after this write, unlike the emitter classes.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The lazy holder is initialised on first access.
        val dao = DatabaseHolder.latestLazy.value
        // Writes the record inside a transaction.
        performSuspending(dao.database, false, true, ActionCallback(9, dao, bloodOxygen))
    }
}
