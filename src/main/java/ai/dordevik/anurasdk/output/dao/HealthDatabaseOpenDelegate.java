/*
 * Defines the schema of five measurement tables for a Room database at version 5 and plugs into
 * Room's open sequence. Room calls createAllTables on a fresh file and dropAllTables when it
 * discards data instead of migrating. It calls onPreMigrate and onPostMigrate around migrations,
 * onValidateSchema to compare the file with the expected layout, and onOpen once the connection is
 * ready. The SQL in createAllTables and the column specs in onValidateSchema describe the same
 * tables. Any change to one must be mirrored in the other and paired with a new version and
 * identity hash.
 */
package ai.dordevik.anurasdk.output.dao;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.midator.pulse.db.HealthDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and validates the schema of the health database.
 */
public final class HealthDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Generated database instance; the code here uses it only in onOpen to set up invalidation
     * tracking.
     */
    public final HealthDatabase_Impl database;

    public HealthDatabaseOpenDelegate(HealthDatabase_Impl database) {
        // Arguments are schema version 5, the identity hash that createAllTables also stores in
        // room_master_table, and a legacy hash. Room compares the stored hash with these on open
        // to tell whether the file's schema matches this code.
        super(5, "17e3e836cc847ef04abdb8049ef32ccb", "450cecb3a572514ad84ab5d78b607cda");
        this.database = database;
    }

    @Override // androidx.room.RoomOpenDelegate
    public void createAllTables(SQLiteConnection connection) {
        // Every statement uses IF NOT EXISTS, so running it against a file that already holds a
        // table leaves that table untouched. The DEFAULT 0 clauses on sdnn, rmssd and stress_index
        // let an insert that omits those columns still satisfy NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pulse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pulse` INTEGER NOT NULL, `hrv` INTEGER NOT NULL, `sdnn` REAL NOT NULL DEFAULT 0, `rmssd` REAL NOT NULL DEFAULT 0, `stress_index` REAL NOT NULL DEFAULT 0, `pulse_list` TEXT NOT NULL, `status` TEXT NOT NULL, `create_time` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `blood_pressure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `status` TEXT NOT NULL, `create_time` INTEGER NOT NULL)");
        // The defaults written here as false and 'server' reappear verbatim as the default strings
        // for trial and measure_type in onValidateSchema. Validation compares that text, so
        // rewording a default in only one place makes pulse_face fail the schema check.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pulse_face` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` REAL NOT NULL, `pulse` REAL NOT NULL, `breath` REAL NOT NULL, `sys` REAL NOT NULL, `dia` REAL NOT NULL, `hrv` REAL NOT NULL, `cardiac_workload` REAL NOT NULL, `mental_stress_index` REAL NOT NULL, `bmi` REAL NOT NULL, `waist_to_height_ratio` REAL NOT NULL, `body_shape_index` REAL NOT NULL, `cardiovascular_disease_risk` REAL NOT NULL, `heart_attack_risk` REAL NOT NULL, `stroke_risk` REAL NOT NULL, `hypertension_risk` REAL NOT NULL, `type_2_diabetes_risk` REAL NOT NULL, `hypercholesterolemia_risk` REAL NOT NULL, `hypertriglyceridemia_risk` REAL NOT NULL, `hemoglobin_a1c_risk` REAL NOT NULL, `fasting_blood_glucose_risk` REAL NOT NULL, `fatty_liver_disease_risk` REAL NOT NULL, `overall_metabolic_health_risk` REAL NOT NULL, `create_time` INTEGER NOT NULL, `valid` INTEGER NOT NULL, `trial` INTEGER NOT NULL DEFAULT false, `measure_type` TEXT NOT NULL DEFAULT 'server')");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `blood_sugar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value_mgdl` INTEGER NOT NULL, `value_mmol` REAL NOT NULL DEFAULT 0, `status` TEXT NOT NULL, `create_time` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `blood_oxygen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value_percent` INTEGER NOT NULL, `status` TEXT NOT NULL, `create_time` INTEGER NOT NULL)");
        // Room's bookkeeping table holds the identity hash of the schema the file was created
        // with.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running creation again
        // overwrites the stored hash instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '17e3e836cc847ef04abdb8049ef32ccb')");
    }

    @Override // androidx.room.RoomOpenDelegate
    public void dropAllTables(SQLiteConnection connection) {
        // Only the five data tables are dropped. room_master_table stays, and createAllTables
        // rewrites its single row when the tables are recreated.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pulse`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `blood_pressure`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pulse_face`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `blood_sugar`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `blood_oxygen`");
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onCreate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onOpen(SQLiteConnection connection) {
        int token = HealthDatabase_Impl.initToken;
        // Registers the tables with Room's change tracking on this connection, so observed queries
        // are told when rows in these tables change.
        this.database.initInvalidationTracker(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onPreMigrate(SQLiteConnection connection) {
        // Removes any full-text-search sync triggers Room created, so migration steps can change
        // tables without those triggers firing.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * Checks the five tables in a fixed order. For each one it builds the expected TableInfo,
     * reads the actual one from the file with TableInfo.read, and compares the two. The first
     * mismatch returns a failure carrying both descriptions, and later tables are not read.
     */
    @Override // androidx.room.RoomOpenDelegate
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Capacity 9 matches the nine columns of pulse. Each Column spec gives the name, declared
        // type, NOT NULL flag, position in the primary key (1 for id, 0 otherwise), the default as
        // SQL text or null, and the creation source.
        HashMap<String, TableInfo.Column> pulseColumns = new HashMap<>(9);
        pulseColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        pulseColumns.put("pulse", new TableInfo.Column("pulse", "INTEGER", true, 0, null, 1));
        pulseColumns.put("hrv", new TableInfo.Column("hrv", "INTEGER", true, 0, null, 1));
        // The default here is the string 0, matching DEFAULT 0 in createAllTables; changing either
        // side alone makes this table fail validation.
        pulseColumns.put("sdnn", new TableInfo.Column("sdnn", "REAL", true, 0, "0", 1));
        pulseColumns.put("rmssd", new TableInfo.Column("rmssd", "REAL", true, 0, "0", 1));
        pulseColumns.put("stress_index", new TableInfo.Column("stress_index", "REAL", true, 0, "0", 1));
        pulseColumns.put("pulse_list", new TableInfo.Column("pulse_list", "TEXT", true, 0, null, 1));
        pulseColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        pulseColumns.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        // No foreign keys and no indices are expected for this table.
        TableInfo tableInfo = new TableInfo("pulse", pulseColumns, new HashSet<>(0), new HashSet<>(0));
        TableInfo tableInfoFound = TableInfo.read(connection, "pulse");
        // Example: if the file's pulse table lacks stress_index, the found map has eight columns
        // and equals is false. The result then names pulse with the expected and found layouts,
        // and blood_pressure and later tables are never checked.
        if (!tableInfo.equals(tableInfoFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "pulse(com.midator.pulse.db.model.Pulse).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoFound);
        }
        HashMap<String, TableInfo.Column> bloodPressureColumns = new HashMap<>(5);
        bloodPressureColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        bloodPressureColumns.put("sys", new TableInfo.Column("sys", "INTEGER", true, 0, null, 1));
        bloodPressureColumns.put("dia", new TableInfo.Column("dia", "INTEGER", true, 0, null, 1));
        bloodPressureColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        bloodPressureColumns.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo2 = new TableInfo("blood_pressure", bloodPressureColumns, new HashSet<>(0), new HashSet<>(0));
        TableInfo tableInfoFound2 = TableInfo.read(connection, "blood_pressure");
        if (!tableInfo2.equals(tableInfoFound2)) {
            return new RoomOpenDelegate.ValidationResult(false, "blood_pressure(com.midator.pulse.db.model.BloodPressure).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoFound2);
        }
        // pulse_face has 27 columns. The measurement fields are REAL and NOT NULL with no default,
        // so every insert must supply each of them.
        HashMap<String, TableInfo.Column> pulseFaceColumns = new HashMap<>(27);
        pulseFaceColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        pulseFaceColumns.put("score", new TableInfo.Column("score", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("pulse", new TableInfo.Column("pulse", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("breath", new TableInfo.Column("breath", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("sys", new TableInfo.Column("sys", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("dia", new TableInfo.Column("dia", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("hrv", new TableInfo.Column("hrv", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("cardiac_workload", new TableInfo.Column("cardiac_workload", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("mental_stress_index", new TableInfo.Column("mental_stress_index", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("bmi", new TableInfo.Column("bmi", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("waist_to_height_ratio", new TableInfo.Column("waist_to_height_ratio", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("body_shape_index", new TableInfo.Column("body_shape_index", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("cardiovascular_disease_risk", new TableInfo.Column("cardiovascular_disease_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("heart_attack_risk", new TableInfo.Column("heart_attack_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("stroke_risk", new TableInfo.Column("stroke_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("hypertension_risk", new TableInfo.Column("hypertension_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("type_2_diabetes_risk", new TableInfo.Column("type_2_diabetes_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("hypercholesterolemia_risk", new TableInfo.Column("hypercholesterolemia_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("hypertriglyceridemia_risk", new TableInfo.Column("hypertriglyceridemia_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("hemoglobin_a1c_risk", new TableInfo.Column("hemoglobin_a1c_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("fasting_blood_glucose_risk", new TableInfo.Column("fasting_blood_glucose_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("fatty_liver_disease_risk", new TableInfo.Column("fatty_liver_disease_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("overall_metabolic_health_risk", new TableInfo.Column("overall_metabolic_health_risk", "REAL", true, 0, null, 1));
        pulseFaceColumns.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        pulseFaceColumns.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, 1));
        pulseFaceColumns.put("trial", new TableInfo.Column("trial", "INTEGER", true, 0, "false", 1));
        pulseFaceColumns.put("measure_type", new TableInfo.Column("measure_type", "TEXT", true, 0, "'server'", 1));
        TableInfo tableInfo3 = new TableInfo("pulse_face", pulseFaceColumns, new HashSet<>(0), new HashSet<>(0));
        TableInfo tableInfoFound3 = TableInfo.read(connection, "pulse_face");
        if (!tableInfo3.equals(tableInfoFound3)) {
            return new RoomOpenDelegate.ValidationResult(false, "pulse_face(com.midator.pulse.db.model.PulseFace).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoFound3);
        }
        HashMap<String, TableInfo.Column> bloodSugarColumns = new HashMap<>(5);
        bloodSugarColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        bloodSugarColumns.put("value_mgdl", new TableInfo.Column("value_mgdl", "INTEGER", true, 0, null, 1));
        // Only value_mmol carries a default, the string 0; value_mgdl has none.
        bloodSugarColumns.put("value_mmol", new TableInfo.Column("value_mmol", "REAL", true, 0, "0", 1));
        bloodSugarColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        bloodSugarColumns.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo4 = new TableInfo("blood_sugar", bloodSugarColumns, new HashSet<>(0), new HashSet<>(0));
        TableInfo tableInfoFound4 = TableInfo.read(connection, "blood_sugar");
        if (!tableInfo4.equals(tableInfoFound4)) {
            return new RoomOpenDelegate.ValidationResult(false, "blood_sugar(com.midator.pulse.db.model.BloodSugar).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoFound4);
        }
        HashMap<String, TableInfo.Column> bloodOxygenColumns = new HashMap<>(4);
        bloodOxygenColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        bloodOxygenColumns.put("value_percent", new TableInfo.Column("value_percent", "INTEGER", true, 0, null, 1));
        bloodOxygenColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        bloodOxygenColumns.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo5 = new TableInfo("blood_oxygen", bloodOxygenColumns, new HashSet<>(0), new HashSet<>(0));
        TableInfo tableInfoFound5 = TableInfo.read(connection, "blood_oxygen");
        // The last table decides the outcome once the four before it have matched. A match yields
        // success with no message; a mismatch yields the same failure form as the earlier tables.
        return tableInfo5.equals(tableInfoFound5) ? new RoomOpenDelegate.ValidationResult(true, null) : new RoomOpenDelegate.ValidationResult(false, "blood_oxygen(com.midator.pulse.db.model.BloodOxygen).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfoFound5);
    }
}
