/*
 * Reads pulse data from DatabaseHolder.indexedLazy, where PulseEmitter writes, by running
 * PulseDaoQueries built on that holder as a read-only, non-transactional block.
 */
package ai.dordevik.anurasdk.output.dao

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class PulseQuery() {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val dao = DatabaseHolder.indexedLazy.value
        return performSuspending(dao.database, true, false, PulseDaoQueries(dao))
    }
}
