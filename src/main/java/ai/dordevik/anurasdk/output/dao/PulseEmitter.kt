/*
 * Inserts a Pulse record through healthDataDao on DatabaseHolder.indexedLazy in a writable
 * transaction. It then emits DatabaseHolder.runOnIoWithType(7), computed after the insert, on
 * primaryFlow and returns whether tryEmit accepted it.
 */
package ai.dordevik.anurasdk.output.dao

import androidx.room.util.performSuspending
import com.midator.pulse.db.model.Pulse
import kotlinx.coroutines.CoroutineScope

class PulseEmitter(
    private val pulse: Pulse,
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val dao = DatabaseHolder.indexedLazy.value
        performSuspending(dao.database, false, true) { dao.healthDataDao.insert(it, pulse) }
        return DatabaseHolder.primaryFlow.tryEmit(DatabaseHolder.runOnIoWithType(7))
    }
}
