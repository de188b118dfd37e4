/*
 * Applies one schema change to a SQLite connection as part of a Room migration, with the step
 * given at construction picking the statements. Steps 0 to 2 build up pulse_face: creating it,
 * then adding trial, then adding measure_type. Any other step extends pulse and creates
 * blood_sugar and blood_oxygen. The ALTER steps need their table to exist already, so they depend
 * on the version pairs ordering them after the steps that create those tables.
 */
package ai.dordevik.anurasdk.output.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * Schema migration step.
 *
 * <p>One instance represents one schema version transition; {@code step}
 * selects which statements are run.</p>
 */
public final class SchemaMigration extends Migration {
    /**
     * Chooses the branch in migrate and is kept separate from the from and to versions passed to
     * Migration.
     */
    public final int step;

    public SchemaMigration(int fromVersion, int toVersion, int step) {
        super(fromVersion, toVersion);
        this.step = step;
    }

    @Override
    public final void migrate(SQLiteConnection db) {
        switch (step) {
            case 0:
                // IF NOT EXISTS lets this run without error when pulse_face already exists, and
                // its columns match EntityInserter's pulse_face insert up to valid.
                SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `pulse_face` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score` REAL NOT NULL, `pulse` REAL NOT NULL, `breath` REAL NOT NULL, `sys` REAL NOT NULL, `dia` REAL NOT NULL, `hrv` REAL NOT NULL, `cardiac_workload` REAL NOT NULL, `mental_stress_index` REAL NOT NULL, `bmi` REAL NOT NULL, `waist_to_height_ratio` REAL NOT NULL, `body_shape_index` REAL NOT NULL, `cardiovascular_disease_risk` REAL NOT NULL, `heart_attack_risk` REAL NOT NULL, `stroke_risk` REAL NOT NULL, `hypertension_risk` REAL NOT NULL, `type_2_diabetes_risk` REAL NOT NULL, `hypercholesterolemia_risk` REAL NOT NULL, `hypertriglyceridemia_risk` REAL NOT NULL, `hemoglobin_a1c_risk` REAL NOT NULL, `fasting_blood_glucose_risk` REAL NOT NULL, `fatty_liver_disease_risk` REAL NOT NULL, `overall_metabolic_health_risk` REAL NOT NULL, `create_time` INTEGER NOT NULL, `valid` INTEGER NOT NULL)");
                break;
            case 1:
                // SQLite rejects adding a NOT NULL column without a default, so the DEFAULT gives
                // every existing row a value.
                SQLite.execSQL(db, "ALTER TABLE `pulse_face` ADD COLUMN `trial` INTEGER NOT NULL DEFAULT false");
                break;
            case 2:
                SQLite.execSQL(db, "ALTER TABLE `pulse_face` ADD COLUMN `measure_type` TEXT NOT NULL DEFAULT 'server'");
                break;
            default:
                // The statements run one by one, so a failing ALTER, such as adding a column that
                // already exists, throws and the later statements never run.
                SQLite.execSQL(db, "ALTER TABLE `pulse` ADD COLUMN `sdnn` REAL NOT NULL DEFAULT 0");
                SQLite.execSQL(db, "ALTER TABLE `pulse` ADD COLUMN `rmssd` REAL NOT NULL DEFAULT 0");
                SQLite.execSQL(db, "ALTER TABLE `pulse` ADD COLUMN `stress_index` REAL NOT NULL DEFAULT 0");
                SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `blood_sugar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value_mgdl` INTEGER NOT NULL, `value_mmol` REAL NOT NULL DEFAULT 0, `status` TEXT NOT NULL, `create_time` INTEGER NOT NULL)");
                SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `blood_oxygen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value_percent` INTEGER NOT NULL, `status` TEXT NOT NULL, `create_time` INTEGER NOT NULL)");
                break;
        }
    }
}
