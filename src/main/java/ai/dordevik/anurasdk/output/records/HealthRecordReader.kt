/*
 * Runs one of several bodies picked by the integer kind fixed at construction, using the single
 * argument as whatever that body needs. Kind 21 configures a kotlinx.serialization Json builder in
 * place; every other kind treats the argument as a SQLite connection and reads one health table
 * newest first by create_time. Blood oxygen, blood pressure and blood sugar each have a pair of
 * queries: one returns every row and the other only the 7 most recent. Each read prepares a
 * statement, looks up its columns by name, builds one model object per row and closes the
 * statement in a finally block. The caller owns the connection and must pass the argument type the
 * kind expects, or the cast throws ClassCastException.
 */
package ai.dordevik.anurasdk.output.records

import kotlinx.serialization.json.JsonBuilder as f

import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase

import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/**
 * Single-argument function whose body is chosen by [kind].
 * Kinds 24 and up read blood oxygen, blood pressure and blood sugar records
 * (all of them, or the latest 7) from a database connection.
 */
class HealthRecordReader(
    val kind: Int,
) : kotlin.Function1<Any?, Any?> {
    /**
     * The else branch catches every kind not listed, not just 29 and up, so kinds such as 0, 22 or
     * 23 also run the latest-7 blood sugar query.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Nothing is built or returned here; the three flags are set on the builder the caller
        // passed in, and Unit is the result.
        21 -> {
            // Json configuration: lenient parsing, unknown keys ignored, defaults encoded
            val builder = arg as f
            builder.ignoreUnknownKeys = true
            builder.isLenient = true
            builder.encodeDefaults = true
            Unit
        }
        24 -> {
            // The connection is only borrowed: the statements prepared from it are closed below,
            // but the connection itself is left open for the caller.
            val _connection = arg as SQLiteConnection
            val _stmtQuery: String = "SELECT * FROM blood_oxygen ORDER BY create_time DESC"
            // The statement is prepared before the try, so if prepare throws there is nothing yet
            // to close.
            val _stmt: SQLiteStatement = _connection.prepare(`_stmtQuery`)
            try {
                // Looking up indexes by name means the column order of SELECT * does not matter; a
                // missing column throws, and the finally block still closes the statement.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfValuePercent: Int = getColumnIndexOrThrow(_stmt, "value_percent")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _result: MutableList<BloodOxygen> = mutableListOf<BloodOxygen>()
                // step returns false once the rows run out, so an empty table yields an empty list
                // rather than null.
                while (_stmt.step()) {
                    val _item: BloodOxygen
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpValuePercent: Int
                    // The column is read as a Long and narrowed with toInt, which keeps only the
                    // low 32 bits.
                    _tmpValuePercent = _stmt.getLong(_columnIndexOfValuePercent).toInt()
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _item = BloodOxygen(_tmpId,_tmpValuePercent,_tmpStatus,_tmpCreateTime)
                    _result.add(_item)
                }
                // The list is the value of the try expression; it is returned after the finally
                // block has closed the statement.
                _result
            } finally {
                // Closing here runs on success and on any exception from a column lookup or read.
                _stmt.close()
            }
        }
        25 -> {
            val _connection = arg as SQLiteConnection
            // The limit is a bound parameter rather than part of the text, filled in just below
            // before any step.
            val _stmtQuery: String = "SELECT * FROM blood_oxygen ORDER BY create_time DESC LIMIT ?"
            val _stmt: SQLiteStatement = _connection.prepare(`_stmtQuery`)
            try {
                // SQLite bind indexes start at 1, and this query has a single placeholder.
                var _argIndex: Int = 1
                // A limit of 7 caps the result; a table with only 3 rows simply returns those 3,
                // newest first.
                _stmt.bindLong(_argIndex, 7.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfValuePercent: Int = getColumnIndexOrThrow(_stmt, "value_percent")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _result: MutableList<BloodOxygen> = mutableListOf<BloodOxygen>()
                while (_stmt.step()) {
                    val _item: BloodOxygen
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpValuePercent: Int
                    _tmpValuePercent = _stmt.getLong(_columnIndexOfValuePercent).toInt()
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _item = BloodOxygen(_tmpId,_tmpValuePercent,_tmpStatus,_tmpCreateTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        26 -> {
            val _connection = arg as SQLiteConnection
            // Same read pattern as the oxygen query, but each row carries two pressure readings
            // instead of one percentage.
            val _stmtQuery: String = "SELECT * FROM blood_pressure ORDER BY create_time DESC"
            val _stmt: SQLiteStatement = _connection.prepare(`_stmtQuery`)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSys: Int = getColumnIndexOrThrow(_stmt, "sys")
                val _columnIndexOfDia: Int = getColumnIndexOrThrow(_stmt, "dia")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _result: MutableList<BloodPressure> = mutableListOf<BloodPressure>()
                while (_stmt.step()) {
                    val _item: BloodPressure
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSys: Int
                    // Systolic and diastolic come from separate columns, each narrowed from Long
                    // to Int.
                    _tmpSys = _stmt.getLong(_columnIndexOfSys).toInt()
                    val _tmpDia: Int
                    _tmpDia = _stmt.getLong(_columnIndexOfDia).toInt()
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    // Arguments are positional, so their order must match the model constructor:
                    // id, sys, dia, status, create time.
                    _item = BloodPressure(_tmpId,_tmpSys,_tmpDia,_tmpStatus,_tmpCreateTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        27 -> {
            val _connection = arg as SQLiteConnection
            val _stmtQuery: String = "SELECT * FROM blood_pressure ORDER BY create_time DESC LIMIT ?"
            val _stmt: SQLiteStatement = _connection.prepare(`_stmtQuery`)
            try {
                var _argIndex: Int = 1
                // Binding must happen before the first step call; the value 7 caps the result at
                // the 7 latest readings.
                _stmt.bindLong(_argIndex, 7.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSys: Int = getColumnIndexOrThrow(_stmt, "sys")
                val _columnIndexOfDia: Int = getColumnIndexOrThrow(_stmt, "dia")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _result: MutableList<BloodPressure> = mutableListOf<BloodPressure>()
                while (_stmt.step()) {
                    val _item: BloodPressure
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSys: Int
                    _tmpSys = _stmt.getLong(_columnIndexOfSys).toInt()
                    val _tmpDia: Int
                    _tmpDia = _stmt.getLong(_columnIndexOfDia).toInt()
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _item = BloodPressure(_tmpId,_tmpSys,_tmpDia,_tmpStatus,_tmpCreateTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        28 -> {
            val _connection = arg as SQLiteConnection
            // Blood sugar rows hold the reading in two units, each in its own column.
            val _stmtQuery: String = "SELECT * FROM blood_sugar ORDER BY create_time DESC"
            val _stmt: SQLiteStatement = _connection.prepare(`_stmtQuery`)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfValueMgdl: Int = getColumnIndexOrThrow(_stmt, "value_mgdl")
                val _columnIndexOfValueMmol: Int = getColumnIndexOrThrow(_stmt, "value_mmol")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _result: MutableList<BloodSugar> = mutableListOf<BloodSugar>()
                while (_stmt.step()) {
                    val _item: BloodSugar
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpValueMgdl: Int
                    _tmpValueMgdl = _stmt.getLong(_columnIndexOfValueMgdl).toInt()
                    val _tmpValueMmol: Float
                    // value_mmol is read as a Double and narrowed to Float, so only about 7
                    // significant digits survive.
                    _tmpValueMmol = _stmt.getDouble(_columnIndexOfValueMmol).toFloat()
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    // No unit conversion happens here; mg/dL and mmol/L are taken as stored, so
                    // they agree only if the writer kept them in step.
                    _item = BloodSugar(_tmpId,_tmpValueMgdl,_tmpValueMmol,_tmpStatus,_tmpCreateTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        else -> {
            // Reached for kind 29 and for every other kind not matched above.
            val _connection = arg as SQLiteConnection
            val _stmtQuery: String = "SELECT * FROM blood_sugar ORDER BY create_time DESC LIMIT ?"
            val _stmt: SQLiteStatement = _connection.prepare(`_stmtQuery`)
            try {
                var _argIndex: Int = 1
                // Same limit as the other latest-N queries, bound to the single placeholder at
                // index 1.
                _stmt.bindLong(_argIndex, 7.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfValueMgdl: Int = getColumnIndexOrThrow(_stmt, "value_mgdl")
                val _columnIndexOfValueMmol: Int = getColumnIndexOrThrow(_stmt, "value_mmol")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _result: MutableList<BloodSugar> = mutableListOf<BloodSugar>()
                while (_stmt.step()) {
                    val _item: BloodSugar
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpValueMgdl: Int
                    _tmpValueMgdl = _stmt.getLong(_columnIndexOfValueMgdl).toInt()
                    val _tmpValueMmol: Float
                    _tmpValueMmol = _stmt.getDouble(_columnIndexOfValueMmol).toFloat()
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    _item = BloodSugar(_tmpId,_tmpValueMgdl,_tmpValueMmol,_tmpStatus,_tmpCreateTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }
}
