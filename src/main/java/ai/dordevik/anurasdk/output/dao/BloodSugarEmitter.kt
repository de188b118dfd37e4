/*
 * Inserts a BloodSugar record on DatabaseHolder.listLazy, then rereads records with
 * BloodSugarQuery on Dispatchers.IO and offers that list to eventFlow. It returns whether tryEmit
 * accepted it.
 */
package ai.dordevik.anurasdk.output.dao

import androidx.room.util.performSuspending
import com.midator.pulse.db.model.BloodSugar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BloodSugarEmitter(
    private val bloodSugarList: BloodSugar,
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val dao = DatabaseHolder.listLazy.value
        performSuspending(dao.database, false, true) { dao.bloodSugarDao.insert(it, bloodSugarList) }
        // The reread starts only after the insert returns; a query result that is not a List
        // throws ClassCastException here.
        return DatabaseHolder.eventFlow.tryEmit(withContext(Dispatchers.IO) { BloodSugarQuery()(this) as List<BloodSugar> })
    }
}
