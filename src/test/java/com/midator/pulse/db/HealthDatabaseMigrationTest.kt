/*
 * Builds a version-1 database file by hand with raw SQLite and then opens it through
 * HealthDatabase.build, so Room must migrate it. The test checks that the old pulse row survives
 * and that the blood-sugar table, which the old file lacks, accepts a row and returns it. The
 * hand-made file must be closed before the build. The insert and both reads go through
 * performSuspending on the one database object the build returned.
 */
package com.midator.pulse.db

import ai.dordevik.anurasdk.output.dao.BloodSugarDaos
import ai.dordevik.anurasdk.output.dao.PulseDaoQueries
import ai.dordevik.anurasdk.output.records.HealthRecordReader
import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.util.performSuspending
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.db.model.Pulse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthDatabaseMigrationTest {

    @Test
    fun versionOneDatabaseIsMigratedToTheCurrentSchemaKeepingItsRows() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // getDatabasePath points at the file HealthDatabase.build will open under NAME. The parent
        // directory is created because SQLite cannot create a database file in a missing
        // directory.
        val file = context.getDatabasePath(HealthDatabase.NAME).apply { parentFile?.mkdirs() }
        // The first schema held only pulse, without the HRV columns, and blood_pressure
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `pulse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pulse` INTEGER NOT NULL, `hrv` INTEGER NOT NULL, `pulse_list` TEXT NOT NULL, `status` TEXT NOT NULL, `create_time` INTEGER NOT NULL)")
            it.execSQL("CREATE TABLE `blood_pressure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `status` TEXT NOT NULL, `create_time` INTEGER NOT NULL)")
            it.execSQL("INSERT INTO pulse (pulse, hrv, pulse_list, status, create_time) VALUES (66, 35, '65,67', 'Normal', 1000)")
            // This writes SQLite's user_version, which Room reads to choose which migrations to
            // run. Leaving the use block then closes the handle, so the build opens the file
            // afresh.
            it.version = 1
        }

        val database = HealthDatabase.build(context)
        // The cast requires build to return HealthDatabase_Impl; any other type fails the test
        // here with a ClassCastException.
        val sugarDao = BloodSugarDaos(database as HealthDatabase_Impl)
        // The false and true arguments ask for a writable connection inside a transaction. The
        // insert can only succeed if the migration created the blood-sugar table.
        performSuspending(database, false, true) {
            sugarDao.bloodSugarDao.insert(it, BloodSugar(valueMgDl = 99, valueMmol = 5.5f, status = "Normal", createTime = 2000))
        }

        // The three 0f values are fields the version-1 pulse table has no column for. The stored
        // '65,67' text is expected back as the list 65, 67.
        assertEquals(
            listOf(Pulse(1, 66, 35, 0f, 0f, 0f, listOf(65, 67), "Normal", 1000)),
            performSuspending(database, true, false, PulseDaoQueries(0)),
        )
        // The new row gets id 1 because the blood-sugar table starts empty after the migration.
        assertEquals(
            listOf(BloodSugar(1, 99, 5.5f, "Normal", 2000)),
            performSuspending(database, true, false, HealthRecordReader(28)),
        )
        database.close()
    }
}
