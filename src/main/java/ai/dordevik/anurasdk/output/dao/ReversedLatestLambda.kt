package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.records.HealthRecordReader
import androidx.room.util.performSuspending
import com.midator.pulse.db.model.BloodOxygen

// Reads the records on a read-only connection and returns them in reverse order
internal suspend fun reversedLatestLambda() = (performSuspending(DatabaseHolder.latestLazy.value.database, true, false, HealthRecordReader(25)) as List<BloodOxygen>).reversed()
