/*
 * Inserts a BloodPressure record in a writable transaction on DatabaseHolder.reversedLazy. It then
 * emits DatabaseHolder.runOnIo() on secondaryFlow and returns whether tryEmit accepted it; that
 * value is computed only after the insert completes.
 */
package ai.dordevik.anurasdk.output.dao

import androidx.room.util.performSuspending
import com.midator.pulse.db.model.BloodPressure
import kotlinx.coroutines.CoroutineScope

class BloodPressureEmitter(
    private val bloodPressure: BloodPressure,
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val dao = DatabaseHolder.reversedLazy.value
        performSuspending(dao.database, false, true) { dao.bloodPressureDao.insert(it, bloodPressure) }
        return DatabaseHolder.secondaryFlow.tryEmit(DatabaseHolder.runOnIo())
    }
}
