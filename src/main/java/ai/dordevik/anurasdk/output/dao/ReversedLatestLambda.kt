package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.records.HealthRecordReader
import androidx.room.util.performSuspending

// Reads the records on a read-only connection and returns them in reverse order
internal suspend fun reversedLatestLambda() = performSuspending(DatabaseHolder.latestLazy.value.db, true, false, HealthRecordReader(25)).reversed()
