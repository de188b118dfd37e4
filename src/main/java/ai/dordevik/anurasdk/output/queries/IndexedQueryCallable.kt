package ai.dordevik.anurasdk.output.queries

import ai.dordevik.anurasdk.output.dao.HealthDaos
import ai.dordevik.anurasdk.output.dao.PulseListConverter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.midator.pulse.db.model.Pulse

/**
 * Reads the newest [limit] pulse rows, newest first, on the connection it is given.
 */
class IndexedQueryCallable(
    val dao: HealthDaos,
    val limit: Int,
) : (SQLiteConnection) -> List<Pulse> {
    override fun invoke(connection: SQLiteConnection): List<Pulse> {
        val statement = connection.prepare("SELECT * FROM pulse ORDER BY create_time DESC LIMIT ?")
        try {
            statement.bindLong(1, limit.toLong())
            val idColumn = getColumnIndexOrThrow(statement, "id")
            val pulseColumn = getColumnIndexOrThrow(statement, "pulse")
            val hrvColumn = getColumnIndexOrThrow(statement, "hrv")
            val sdnnColumn = getColumnIndexOrThrow(statement, "sdnn")
            val rmssdColumn = getColumnIndexOrThrow(statement, "rmssd")
            val stressIndexColumn = getColumnIndexOrThrow(statement, "stress_index")
            val pulseListColumn = getColumnIndexOrThrow(statement, "pulse_list")
            val statusColumn = getColumnIndexOrThrow(statement, "status")
            val createTimeColumn = getColumnIndexOrThrow(statement, "create_time")
            val result = mutableListOf<Pulse>()
            while (statement.step()) {
                val pulseList = dao.signalBuffer.parseIntList(
                    if (statement.isNull(pulseListColumn)) null else statement.getText(pulseListColumn)
                ) ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.Integer>', but it was NULL.")
                result.add(
                    Pulse(
                        statement.getLong(idColumn),
                        statement.getLong(pulseColumn).toInt(),
                        statement.getLong(hrvColumn).toInt(),
                        statement.getDouble(sdnnColumn).toFloat(),
                        statement.getDouble(rmssdColumn).toFloat(),
                        statement.getDouble(stressIndexColumn).toFloat(),
                        pulseList,
                        statement.getText(statusColumn),
                        statement.getLong(createTimeColumn),
                    )
                )
            }
            return result
        } finally {
            statement.close()
        }
    }
}
