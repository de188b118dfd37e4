/*
 * Reads blood-oxygen records from the database in DatabaseHolder.latestLazy. It runs a
 * HealthRecordReader built with 24 as a read-only block outside a transaction and returns its
 * untyped result.
 */
package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.records.HealthRecordReader
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class BloodOxygenQuery() {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val dao = DatabaseHolder.latestLazy.value
        // Read-only access, no transaction.
        return performSuspending(dao.database, true, false, HealthRecordReader(24))
    }
}
