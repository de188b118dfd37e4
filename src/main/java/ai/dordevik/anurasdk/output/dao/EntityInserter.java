/*
 * Supplies Room with insert SQL and parameter binding for four tables, picking the table by the
 * integer fixed at construction. createQuery returns the INSERT text and bind fills its
 * placeholders from one entity, so for every type the bind order must match that query's column
 * list. Types 0, 1 and 2 map to blood_oxygen, blood_pressure and blood_sugar, and any other value
 * maps to pulse_face.
 */
package ai.dordevik.anurasdk.output.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.midator.pulse.db.model.BloodOxygen;
import com.midator.pulse.db.model.BloodPressure;
import com.midator.pulse.db.model.BloodSugar;
import com.midator.pulse.db.model.PulseFace;

public final class EntityInserter extends EntityInsertAdapter {
    /**
     * Read by both bind and createQuery, so the two switches must keep the same case numbering or
     * entities would be bound against another table's column list.
     */
    public final int type;

    public EntityInserter(int i) {
        this.type = i;
    }

    @Override
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        // Placeholder indexes are 1-based and follow createQuery's column order, and index 1 is
        // always the id, which the query wraps in nullif.
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException if the entity does not match this inserter's
                // type, for example a BloodSugar handed to a type 0 inserter.
                BloodOxygen bloodOxygen = (BloodOxygen) obj;
                sQLiteStatement.bindLong(1, bloodOxygen.getId());
                sQLiteStatement.bindLong(2, bloodOxygen.getValuePercent());
                sQLiteStatement.bindText(3, bloodOxygen.getStatus());
                sQLiteStatement.bindLong(4, bloodOxygen.getCreateTime());
                return;
            case 1:
                BloodPressure bloodPressure = (BloodPressure) obj;
                sQLiteStatement.bindLong(1, bloodPressure.getId());
                sQLiteStatement.bindLong(2, bloodPressure.getSys());
                sQLiteStatement.bindLong(3, bloodPressure.getDia());
                sQLiteStatement.bindText(4, bloodPressure.getStatus());
                sQLiteStatement.bindLong(5, bloodPressure.getCreateTime());
                return;
            case 2:
                BloodSugar bloodSugar = (BloodSugar) obj;
                sQLiteStatement.bindLong(1, bloodSugar.getId());
                sQLiteStatement.bindLong(2, bloodSugar.getValueMgDl());
                sQLiteStatement.bindDouble(3, bloodSugar.getValueMmol());
                sQLiteStatement.bindText(4, bloodSugar.getStatus());
                sQLiteStatement.bindLong(5, bloodSugar.getCreateTime());
                return;
            // Every type other than 0, 1 or 2 lands here, including 3 and negative values, and
            // each expects a PulseFace.
            default:
                PulseFace pulseFace = (PulseFace) obj;
                sQLiteStatement.bindLong(1, pulseFace.getId());
                sQLiteStatement.bindDouble(2, pulseFace.getScore());
                sQLiteStatement.bindDouble(3, pulseFace.getPulse());
                sQLiteStatement.bindDouble(4, pulseFace.getBreath());
                sQLiteStatement.bindDouble(5, pulseFace.getSys());
                sQLiteStatement.bindDouble(6, pulseFace.getDia());
                sQLiteStatement.bindDouble(7, pulseFace.getHrv());
                sQLiteStatement.bindDouble(8, pulseFace.getCardiacWorkload());
                sQLiteStatement.bindDouble(9, pulseFace.getMentalStressIndex());
                sQLiteStatement.bindDouble(10, pulseFace.getBmi());
                sQLiteStatement.bindDouble(11, pulseFace.getWaistToHeightRatio());
                sQLiteStatement.bindDouble(12, pulseFace.getBodyShapeIndex());
                sQLiteStatement.bindDouble(13, pulseFace.getCardiovascularDiseaseRisk());
                sQLiteStatement.bindDouble(14, pulseFace.getHeartAttackRisk());
                sQLiteStatement.bindDouble(15, pulseFace.getStrokeRisk());
                sQLiteStatement.bindDouble(16, pulseFace.getHypertensionRisk());
                sQLiteStatement.bindDouble(17, pulseFace.getType2DiabetesRisk());
                sQLiteStatement.bindDouble(18, pulseFace.getHypercholesterolemiaRisk());
                sQLiteStatement.bindDouble(19, pulseFace.getHypertriglyceridemiaRisk());
                sQLiteStatement.bindDouble(20, pulseFace.getHemoglobinA1cRisk());
                sQLiteStatement.bindDouble(21, pulseFace.getFastingBloodGlucoseRisk());
                sQLiteStatement.bindDouble(22, pulseFace.getFattyLiverDiseaseRisk());
                sQLiteStatement.bindDouble(23, pulseFace.getOverallMetabolicHealthRisk());
                sQLiteStatement.bindLong(24, pulseFace.getCreateTime());
                // Booleans are stored as 1 or 0 because valid and trial are INTEGER columns in the
                // pulse_face table.
                sQLiteStatement.bindLong(25, pulseFace.getValid() ? 1L : 0L);
                sQLiteStatement.bindLong(26, pulseFace.getTrial() ? 1L : 0L);
                sQLiteStatement.bindText(27, pulseFace.getMeasureType());
                return;
        }
    }

    @Override
    public final String createQuery() {
        // Returns a fixed string for each type, which Room prepares before calling bind for each
        // entity.
        switch (this.type) {
            case 0:
                // INSERT OR ABORT makes a constraint violation fail this statement and undo only
                // its own changes, and nullif(?, 0) turns a bound id of 0 into NULL so SQLite
                // assigns the next AUTOINCREMENT id; for example id 0 adds a new row, while id 7
                // inserts row 7 or aborts if that id is taken.
                return "INSERT OR ABORT INTO `blood_oxygen` (`id`,`value_percent`,`status`,`create_time`) VALUES (nullif(?, 0),?,?,?)";
            case 1:
                return "INSERT OR ABORT INTO `blood_pressure` (`id`,`sys`,`dia`,`status`,`create_time`) VALUES (nullif(?, 0),?,?,?,?)";
            case 2:
                return "INSERT OR ABORT INTO `blood_sugar` (`id`,`value_mgdl`,`value_mmol`,`status`,`create_time`) VALUES (nullif(?, 0),?,?,?,?)";
            default:
                // The column order here fixes bind indexes 1 to 27 in the default case, and trial
                // and measure_type are added by later SchemaMigration steps, so this insert needs
                // a schema that already has them.
                return "INSERT OR ABORT INTO `pulse_face` (`id`,`score`,`pulse`,`breath`,`sys`,`dia`,`hrv`,`cardiac_workload`,`mental_stress_index`,`bmi`,`waist_to_height_ratio`,`body_shape_index`,`cardiovascular_disease_risk`,`heart_attack_risk`,`stroke_risk`,`hypertension_risk`,`type_2_diabetes_risk`,`hypercholesterolemia_risk`,`hypertriglyceridemia_risk`,`hemoglobin_a1c_risk`,`fasting_blood_glucose_risk`,`fatty_liver_disease_risk`,`overall_metabolic_health_risk`,`create_time`,`valid`,`trial`,`measure_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
