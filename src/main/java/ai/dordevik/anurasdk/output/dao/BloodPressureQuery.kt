/*
 * Reads blood-pressure records from DatabaseHolder.reversedLazy, the database BloodPressureEmitter
 * writes. It runs a HealthRecordReader built with 26 as a read-only block without a transaction.
 */
package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.records.HealthRecordReader
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class BloodPressureQuery() {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val dao = DatabaseHolder.reversedLazy.value
        return performSuspending(dao.database, true, false, HealthRecordReader(26))
    }
}
