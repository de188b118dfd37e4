package ai.dordevik.anurasdk.output.dao

import androidx.room.util.performSuspending

// Runs query 2 of the main DAO on a read-only connection
internal suspend fun dbQueryTwoLambda() = performSuspending(DatabaseHolder.getDatabase().database, true, false, PulseDaoQueries(2))
