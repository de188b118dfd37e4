package ai.dordevik.anurasdk.output.dao

import androidx.room.util.performSuspending

// Runs query 4 of the main DAO on a read-only connection
internal suspend fun dbQueryFourLambda() = performSuspending(DatabaseHolder.getDatabase().database, true, false, PulseDaoQueries(4))
