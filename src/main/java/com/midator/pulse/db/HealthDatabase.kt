package com.midator.pulse.db

import ai.dordevik.anurasdk.output.dao.SchemaMigration
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.db.model.PulseFace

/**
 * The app's health records. Schema, inserts and queries live in the dao package; the schema is
 * built by HealthDatabaseOpenDelegate through HealthDatabase_Impl, and DatabaseHolder keeps the
 * one instance and its DAO holders.
 */
@Database(
    entities = [Pulse::class, BloodPressure::class, PulseFace::class, BloodSugar::class, BloodOxygen::class],
    version = 5,
)
abstract class HealthDatabase : RoomDatabase() {
    companion object {
        const val NAME = "health_database"

        /**
         * Steps from each older schema to the next: version 2 adds pulse_face, 3 its trial flag,
         * 4 its measure type, and 5 the pulse HRV columns with the glucose and oxygen tables.
         */
        @JvmField
        val MIGRATIONS = arrayOf(
            SchemaMigration(1, 2, 0),
            SchemaMigration(2, 3, 1),
            SchemaMigration(3, 4, 2),
            SchemaMigration(4, 5, 3),
        )

        @JvmStatic
        fun build(context: Context): HealthDatabase =
            Room.databaseBuilder(context.applicationContext, NAME) { HealthDatabase_Impl() }
                .addMigrations(*MIGRATIONS)
                .build()
    }
}
