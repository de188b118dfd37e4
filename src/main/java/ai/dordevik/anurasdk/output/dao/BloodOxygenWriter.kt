/*
 * Inserts one BloodOxygen record through bloodOxygenDao on DatabaseHolder.latestLazy. This is the
 * same database BloodOxygenQuery reads, so a later query runs against the written data.
 */
package ai.dordevik.anurasdk.output.dao

import androidx.room.util.performSuspending
import com.midator.pulse.db.model.BloodOxygen
import kotlinx.coroutines.CoroutineScope

class BloodOxygenWriter(
    private val bloodOxygen: BloodOxygen,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val dao = DatabaseHolder.latestLazy.value
        // Writes the record inside a transaction.
        performSuspending(dao.database, false, true) { dao.bloodOxygenDao.insert(it, bloodOxygen) }
    }
}
