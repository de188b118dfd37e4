/*
 * Reads blood-sugar records from DatabaseHolder.listLazy with a HealthRecordReader built with 28,
 * read-only and outside a transaction; BloodSugarEmitter casts the result to a list.
 */
package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.records.HealthRecordReader
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class BloodSugarQuery() {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val dao = DatabaseHolder.listLazy.value
        return performSuspending(dao.database, true, false, HealthRecordReader(28))
    }
}
