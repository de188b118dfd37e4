package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.records.HealthRecordReader
import androidx.room.util.performSuspending
import com.midator.pulse.db.model.BloodSugar

// Reads the records on a read-only connection and returns them in reverse order
internal suspend fun reversedLatestDLambda() = (performSuspending(DatabaseHolder.listLazy.value.database, true, false, HealthRecordReader(29)) as List<BloodSugar>).reversed()
