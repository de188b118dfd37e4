/*
 * Reads pulse and face-measurement rows from a SQLite database and maps each row into a Pulse or
 * PulseFace object. The same class also exposes a no-op list consumer and risk-score computations,
 * all behind one Function1 whose behaviour an integer code picks. A caller builds an instance with
 * a code and passes it where a one-argument function is expected; invoke casts the argument to the
 * type that code needs and delegates. Every query method prepares its own statement, resolves
 * column positions by name, steps through the results and closes the statement in a finally block,
 * so no statement outlives the call. Instances hold no state beyond the code.
 */
package ai.dordevik.anurasdk.output.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.midator.pulse.db.model.Pulse;
import com.midator.pulse.db.model.PulseFace;

import java.util.ArrayList;
import java.util.List;

import ai.dordevik.anurasdk.output.metric.HealthStatus;
import ai.dordevik.anurasdk.output.metric.RiskScoreCalculator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements the raw Function1 interface so one class can serve for several functions with
 * differing argument and result types; the argument arrives as Object and each branch of invoke
 * casts it.
 */
public final class PulseDaoQueries implements Function1 {
   /**
    * Fixed at construction and read only by invoke; codes 0 to 23 have their own case, and any
    * other value, negative ones included, falls to the default branch.
    */
   public final int id;

   /**
    * Any int is accepted with no range check, so an unknown code quietly reaches the default
    * risk-score branch rather than failing here.
    */
   public PulseDaoQueries(int id) {
      this.id = id;
   }

   /**
    * The HealthDaos argument is neither stored nor read; the instance always gets code 0, so
    * invoke loads all pulse rows.
    */
   public PulseDaoQueries(final HealthDaos daos) {
      this.id = 0;
   }

   @Override
   public final Object invoke(Object value) {
      // A value of the wrong type throws ClassCastException at the cast; for codes 6 and above a
      // null argument also throws NullPointerException when the Float is unboxed to float.
      switch (this.id) {
         case 0:
            return this.loadAllPulses((SQLiteConnection) value);
         case 1:
            return this.countValidFacesToday((SQLiteConnection) value);
         case 2:
            return this.loadAllFaces((SQLiteConnection) value);
         case 3:
            return this.loadLatestFace((SQLiteConnection) value);
         case 4:
            return this.loadLatestServerFaceToday((SQLiteConnection) value);
         case 5:
            // Code 5 ignores the list's contents and yields Unit.
            return this.consume((List) value);
         case 6:
            // Codes 6 to 23 each pass a fixed type code to riskScore, and the mapping is not in
            // order: code 6 gives type 18 and code 11 gives type 0, so a new or changed case must
            // use the exact pair its caller expects.
            return this.riskScore((Float) value, 18);
         case 7:
            return this.riskScore((Float) value, 5);
         case 8:
            return this.riskScore((Float) value, 9);
         case 9:
            return this.riskScore((Float) value, 3);
         case 10:
            return this.riskScore((Float) value, 14);
         case 11:
            return this.riskScore((Float) value, 0);
         case 12:
            return this.riskScore((Float) value, 20);
         case 13:
            return this.riskScore((Float) value, 1);
         case 14:
            return this.riskScore((Float) value, 4);
         case 15:
            return this.riskScore((Float) value, 8);
         case 16:
            return this.riskScore((Float) value, 17);
         case 17:
            return this.riskScore((Float) value, 12);
         case 18:
            return this.riskScore((Float) value, 19);
         case 19:
            return this.riskScore((Float) value, 11);
         case 20:
            return this.riskScore((Float) value, 13);
         case 21:
            return this.riskScore((Float) value, 10);
         case 22:
            return this.riskScore((Float) value, 6);
         case 23:
            return this.riskScore((Float) value, 7);
         // Every unmatched code, for instance 24 or -1, computes type 15; none of the numbered
         // cases maps to 15.
         default:
            return this.riskScore((Float) value, 15);
      }
   }

   /**
    * Returns every pulse row, newest first by create_time, as a fresh list; an empty table gives
    * an empty list, not null.
    */
   public final List loadAllPulses(SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("SELECT * FROM pulse ORDER BY create_time DESC");

      ArrayList result;
      try {
         // Column positions are looked up by name once before stepping, so the code does not
         // depend on the table's column order; a missing column throws before any row is read.
         int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
         int pulseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pulse");
         int hrvColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hrv");
         int sdnnColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sdnn");
         int rmssdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rmssd");
         int stressIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stress_index");
         int pulseListColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pulse_list");
         int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
         int createTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_time");
         result = new ArrayList();

         // Each step() advances to the next row and returns false after the last one, ending the
         // loop.
         while (statement.step()) {
            long id = statement.getLong(idColumn);
            // Integer columns are read as long and narrowed to int, and real columns are read as
            // double and narrowed to float, to match the Pulse constructor's parameter types.
            int pulse = (int) statement.getLong(pulseColumn);
            int hrv = (int) statement.getLong(hrvColumn);
            float sdnn = (float) statement.getDouble(sdnnColumn);
            float rmssd = (float) statement.getDouble(rmssdColumn);
            float stressIndex = (float) statement.getDouble(stressIndexColumn);
            // The stored text goes to PulseListConverter; a SQL NULL is passed on as null instead
            // of being read with getText.
            List pulseList = PulseListConverter.parseIntList(statement.isNull(pulseListColumn)
                  ? null : statement.getText(pulseListColumn));
            // A null list, whether the column was NULL or the parser returned null, aborts the
            // whole load with IllegalStateException; the finally block still closes the statement
            // and no partial list is returned.
            if (pulseList == null) {
               throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.Integer>', but it was NULL.");
            }

            String status = statement.getText(statusColumn);
            long createTime = statement.getLong(createTimeColumn);
            result.add(new Pulse(id, pulse, hrv, sdnn, rmssd, stressIndex, pulseList, status, createTime));
         }
      } finally {
         // Closing in finally releases the prepared statement on a normal return and on any
         // exception from column lookup, parsing or the constructor.
         statement.close();
      }

      // result is assigned only inside try, so any exception propagates before this return is
      // reached.
      return result;
   }

   /**
    * Counts face rows flagged valid whose create_time falls on the current local calendar day.
    */
   public final long countValidFacesToday(SQLiteConnection connection) {
      // create_time is stored in milliseconds, so it is divided by 1000 to get Unix seconds before
      // date() converts it; a value of 90,061,000 becomes 90,061 seconds. Both sides use
      // 'localtime', so the day boundary follows the local time zone SQLite applies rather than
      // UTC.
      SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM pulse_face WHERE valid = 1 AND date(create_time / 1000, 'unixepoch', 'localtime') = date('now', 'localtime')");

      long count;
      try {
         // COUNT(*) yields exactly one row even when nothing matches, so this branch normally runs
         // and gives 0 for no matches; the return inside try still passes through finally.
         if (statement.step()) {
            count = statement.getLong(0);
            return count;
         }

         // Fallback used only if the statement produced no row at all.
         count = 0L;
      } finally {
         statement.close();
      }

      return count;
   }

   /**
    * Returns every face row, newest first, as a new list; an empty table gives an empty list.
    */
   public final List loadAllFaces(SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("SELECT * FROM pulse_face ORDER BY create_time DESC");

      ArrayList result;
      try {
         // All 27 columns are resolved by name up front; each name must match the pulse_face
         // schema exactly or getColumnIndexOrThrow throws.
         int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
         int scoreColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "score");
         int pulseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pulse");
         int breathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "breath");
         int sysColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sys");
         int diaColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dia");
         int hrvColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hrv");
         int cardiacWorkloadColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cardiac_workload");
         int mentalStressIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mental_stress_index");
         int bmiColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bmi");
         int waistToHeightRatioColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "waist_to_height_ratio");
         int bodyShapeIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body_shape_index");
         int cardiovascularDiseaseRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cardiovascular_disease_risk");
         int heartAttackRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "heart_attack_risk");
         int strokeRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stroke_risk");
         int hypertensionRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hypertension_risk");
         int type2DiabetesRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type_2_diabetes_risk");
         int hypercholesterolemiaRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hypercholesterolemia_risk");
         int hypertriglyceridemiaRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hypertriglyceridemia_risk");
         int hemoglobinA1cRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hemoglobin_a1c_risk");
         int fastingBloodGlucoseRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fasting_blood_glucose_risk");
         int fattyLiverDiseaseRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fatty_liver_disease_risk");
         int overallMetabolicHealthRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overall_metabolic_health_risk");
         int createTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_time");
         int validColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "valid");
         int trialColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trial");
         int measureTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "measure_type");
         // Built inside try and handed to result only after the loop finishes, so a failure midway
         // leaves nothing returned.
         ArrayList faces = new ArrayList();

         while(statement.step()) {
            long id = statement.getLong(idColumn);
            // Every numeric measure here, including pulse and hrv, which Pulse reads as int, is
            // read as a double and narrowed to float.
            float score = (float) statement.getDouble(scoreColumn);
            float pulse = (float) statement.getDouble(pulseColumn);
            float breath = (float) statement.getDouble(breathColumn);
            float sys = (float) statement.getDouble(sysColumn);
            float dia = (float) statement.getDouble(diaColumn);
            float hrv = (float) statement.getDouble(hrvColumn);
            float cardiacWorkload = (float) statement.getDouble(cardiacWorkloadColumn);
            float mentalStressIndex = (float) statement.getDouble(mentalStressIndexColumn);
            float bmi = (float) statement.getDouble(bmiColumn);
            float waistToHeightRatio = (float) statement.getDouble(waistToHeightRatioColumn);
            float bodyShapeIndex = (float) statement.getDouble(bodyShapeIndexColumn);
            float cardiovascularDiseaseRisk = (float) statement.getDouble(cardiovascularDiseaseRiskColumn);
            float heartAttackRisk = (float) statement.getDouble(heartAttackRiskColumn);
            float strokeRisk = (float) statement.getDouble(strokeRiskColumn);
            float hypertensionRisk = (float) statement.getDouble(hypertensionRiskColumn);
            float type2DiabetesRisk = (float) statement.getDouble(type2DiabetesRiskColumn);
            float hypercholesterolemiaRisk = (float) statement.getDouble(hypercholesterolemiaRiskColumn);
            float hypertriglyceridemiaRisk = (float) statement.getDouble(hypertriglyceridemiaRiskColumn);
            float hemoglobinA1cRisk = (float) statement.getDouble(hemoglobinA1cRiskColumn);
            float fastingBloodGlucoseRisk = (float) statement.getDouble(fastingBloodGlucoseRiskColumn);
            float fattyLiverDiseaseRisk = (float) statement.getDouble(fattyLiverDiseaseRiskColumn);
            float overallMetabolicHealthRisk = (float) statement.getDouble(overallMetabolicHealthRiskColumn);
            long createTime = statement.getLong(createTimeColumn);
            // SQLite has no boolean type; valid and trial are stored as integers and any nonzero
            // value counts as true, so 1 and 2 both map to true.
            boolean valid = (int) statement.getLong(validColumn) != 0;
            boolean trial = (int) statement.getLong(trialColumn) != 0;
            String measureType = statement.getText(measureTypeColumn);
            // Argument order must follow the PulseFace constructor exactly; since most arguments
            // are floats, swapping two would still compile and would mix up fields.
            PulseFace face = new PulseFace(id, score, pulse, breath, sys, dia, hrv, cardiacWorkload, mentalStressIndex, bmi, waistToHeightRatio, bodyShapeIndex, cardiovascularDiseaseRisk, heartAttackRisk, strokeRisk, hypertensionRisk, type2DiabetesRisk, hypercholesterolemiaRisk, hypertriglyceridemiaRisk, hemoglobinA1cRisk, fastingBloodGlucoseRisk, fattyLiverDiseaseRisk, overallMetabolicHealthRisk, createTime, valid, trial, measureType);
            faces.add(face);
         }

         result = faces;
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Returns the most recent face row, or null when the table is empty.
    */
   public final PulseFace loadLatestFace(SQLiteConnection connection) {
      // LIMIT 1 with descending create_time keeps only the newest row; when two rows share a
      // create_time, SQLite decides which one comes back.
      SQLiteStatement statement = connection.prepare("SELECT * FROM pulse_face ORDER BY create_time DESC LIMIT 1");

      PulseFace face;
      try {
         int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
         int scoreColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "score");
         int pulseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pulse");
         int breathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "breath");
         int sysColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sys");
         int diaColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dia");
         int hrvColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hrv");
         int cardiacWorkloadColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cardiac_workload");
         int mentalStressIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mental_stress_index");
         int bmiColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bmi");
         int waistToHeightRatioColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "waist_to_height_ratio");
         int bodyShapeIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body_shape_index");
         int cardiovascularDiseaseRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cardiovascular_disease_risk");
         int heartAttackRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "heart_attack_risk");
         int strokeRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stroke_risk");
         int hypertensionRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hypertension_risk");
         int type2DiabetesRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type_2_diabetes_risk");
         int hypercholesterolemiaRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hypercholesterolemia_risk");
         int hypertriglyceridemiaRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hypertriglyceridemia_risk");
         int hemoglobinA1cRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hemoglobin_a1c_risk");
         int fastingBloodGlucoseRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fasting_blood_glucose_risk");
         int fattyLiverDiseaseRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fatty_liver_disease_risk");
         int overallMetabolicHealthRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overall_metabolic_health_risk");
         int createTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_time");
         int validColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "valid");
         int trialColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trial");
         int measureTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "measure_type");
         // A single step() is enough because at most one row comes back; the columns were resolved
         // before it, so a schema mismatch throws even on an empty table.
         if (statement.step()) {
            long id = statement.getLong(idColumn);
            float score = (float) statement.getDouble(scoreColumn);
            float pulse = (float) statement.getDouble(pulseColumn);
            float breath = (float) statement.getDouble(breathColumn);
            float sys = (float) statement.getDouble(sysColumn);
            float dia = (float) statement.getDouble(diaColumn);
            float hrv = (float) statement.getDouble(hrvColumn);
            float cardiacWorkload = (float) statement.getDouble(cardiacWorkloadColumn);
            float mentalStressIndex = (float) statement.getDouble(mentalStressIndexColumn);
            float bmi = (float) statement.getDouble(bmiColumn);
            float waistToHeightRatio = (float) statement.getDouble(waistToHeightRatioColumn);
            float bodyShapeIndex = (float) statement.getDouble(bodyShapeIndexColumn);
            float cardiovascularDiseaseRisk = (float) statement.getDouble(cardiovascularDiseaseRiskColumn);
            float heartAttackRisk = (float) statement.getDouble(heartAttackRiskColumn);
            float strokeRisk = (float) statement.getDouble(strokeRiskColumn);
            float hypertensionRisk = (float) statement.getDouble(hypertensionRiskColumn);
            float type2DiabetesRisk = (float) statement.getDouble(type2DiabetesRiskColumn);
            float hypercholesterolemiaRisk = (float) statement.getDouble(hypercholesterolemiaRiskColumn);
            float hypertriglyceridemiaRisk = (float) statement.getDouble(hypertriglyceridemiaRiskColumn);
            float hemoglobinA1cRisk = (float) statement.getDouble(hemoglobinA1cRiskColumn);
            float fastingBloodGlucoseRisk = (float) statement.getDouble(fastingBloodGlucoseRiskColumn);
            float fattyLiverDiseaseRisk = (float) statement.getDouble(fattyLiverDiseaseRiskColumn);
            float overallMetabolicHealthRisk = (float) statement.getDouble(overallMetabolicHealthRiskColumn);
            long createTime = statement.getLong(createTimeColumn);
            boolean valid = (int) statement.getLong(validColumn) != 0;
            boolean trial = (int) statement.getLong(trialColumn) != 0;
            String measureType = statement.getText(measureTypeColumn);
            face = new PulseFace(id, score, pulse, breath, sys, dia, hrv, cardiacWorkload, mentalStressIndex, bmi, waistToHeightRatio, bodyShapeIndex, cardiovascularDiseaseRisk, heartAttackRisk, strokeRisk, hypertensionRisk, type2DiabetesRisk, hypercholesterolemiaRisk, hypertriglyceridemiaRisk, hemoglobinA1cRisk, fastingBloodGlucoseRisk, fattyLiverDiseaseRisk, overallMetabolicHealthRisk, createTime, valid, trial, measureType);
         } else {
            // Null is the only signal that no row exists, so callers must check for it before
            // using the face.
            face = null;
         }
      } finally {
         statement.close();
      }

      return face;
   }

   /**
    * Returns today's newest face row that is valid and has measure_type 'server', or null when
    * none matches.
    */
   public final PulseFace loadLatestServerFaceToday(SQLiteConnection connection) {
      // The filters combine with AND, so a valid row with another measure type, or a server row
      // from an earlier local day, is skipped. The same millisecond-to-second division and
      // local-time date comparison as in countValidFacesToday apply.
      SQLiteStatement statement = connection.prepare("SELECT * FROM pulse_face WHERE valid = 1 AND measure_type = 'server' AND date(create_time / 1000, 'unixepoch', 'localtime') = date('now', 'localtime') ORDER BY create_time DESC LIMIT 1");

      PulseFace face;
      try {
         int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
         int scoreColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "score");
         int pulseColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pulse");
         int breathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "breath");
         int sysColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sys");
         int diaColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dia");
         int hrvColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hrv");
         int cardiacWorkloadColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cardiac_workload");
         int mentalStressIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mental_stress_index");
         int bmiColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bmi");
         int waistToHeightRatioColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "waist_to_height_ratio");
         int bodyShapeIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body_shape_index");
         int cardiovascularDiseaseRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cardiovascular_disease_risk");
         int heartAttackRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "heart_attack_risk");
         int strokeRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stroke_risk");
         int hypertensionRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hypertension_risk");
         int type2DiabetesRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type_2_diabetes_risk");
         int hypercholesterolemiaRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hypercholesterolemia_risk");
         int hypertriglyceridemiaRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hypertriglyceridemia_risk");
         int hemoglobinA1cRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hemoglobin_a1c_risk");
         int fastingBloodGlucoseRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fasting_blood_glucose_risk");
         int fattyLiverDiseaseRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fatty_liver_disease_risk");
         int overallMetabolicHealthRiskColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overall_metabolic_health_risk");
         int createTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_time");
         int validColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "valid");
         int trialColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trial");
         int measureTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "measure_type");
         // Row mapping is the same as in loadLatestFace and loadAllFaces, so a change to
         // PulseFace's fields must be made in all three readers.
         if (statement.step()) {
            long id = statement.getLong(idColumn);
            float score = (float) statement.getDouble(scoreColumn);
            float pulse = (float) statement.getDouble(pulseColumn);
            float breath = (float) statement.getDouble(breathColumn);
            float sys = (float) statement.getDouble(sysColumn);
            float dia = (float) statement.getDouble(diaColumn);
            float hrv = (float) statement.getDouble(hrvColumn);
            float cardiacWorkload = (float) statement.getDouble(cardiacWorkloadColumn);
            float mentalStressIndex = (float) statement.getDouble(mentalStressIndexColumn);
            float bmi = (float) statement.getDouble(bmiColumn);
            float waistToHeightRatio = (float) statement.getDouble(waistToHeightRatioColumn);
            float bodyShapeIndex = (float) statement.getDouble(bodyShapeIndexColumn);
            float cardiovascularDiseaseRisk = (float) statement.getDouble(cardiovascularDiseaseRiskColumn);
            float heartAttackRisk = (float) statement.getDouble(heartAttackRiskColumn);
            float strokeRisk = (float) statement.getDouble(strokeRiskColumn);
            float hypertensionRisk = (float) statement.getDouble(hypertensionRiskColumn);
            float type2DiabetesRisk = (float) statement.getDouble(type2DiabetesRiskColumn);
            float hypercholesterolemiaRisk = (float) statement.getDouble(hypercholesterolemiaRiskColumn);
            float hypertriglyceridemiaRisk = (float) statement.getDouble(hypertriglyceridemiaRiskColumn);
            float hemoglobinA1cRisk = (float) statement.getDouble(hemoglobinA1cRiskColumn);
            float fastingBloodGlucoseRisk = (float) statement.getDouble(fastingBloodGlucoseRiskColumn);
            float fattyLiverDiseaseRisk = (float) statement.getDouble(fattyLiverDiseaseRiskColumn);
            float overallMetabolicHealthRisk = (float) statement.getDouble(overallMetabolicHealthRiskColumn);
            long createTime = statement.getLong(createTimeColumn);
            boolean valid = (int) statement.getLong(validColumn) != 0;
            boolean trial = (int) statement.getLong(trialColumn) != 0;
            String measureType = statement.getText(measureTypeColumn);
            face = new PulseFace(id, score, pulse, breath, sys, dia, hrv, cardiacWorkload, mentalStressIndex, bmi, waistToHeightRatio, bodyShapeIndex, cardiovascularDiseaseRisk, heartAttackRisk, strokeRisk, hypertensionRisk, type2DiabetesRisk, hypercholesterolemiaRisk, hypertriglyceridemiaRisk, hemoglobinA1cRisk, fastingBloodGlucoseRisk, fattyLiverDiseaseRisk, overallMetabolicHealthRisk, createTime, valid, trial, measureType);
         } else {
            // Null means no qualifying row exists for the current local day.
            face = null;
         }
      } finally {
         statement.close();
      }

      return face;
   }

   /**
    * Discards the list and returns the Unit singleton, so invoke gives Kotlin callers a non-null
    * result for code 5.
    */
   public final Unit consume(List list) {
      return Unit.INSTANCE;
   }

   // The type code selects which score the calculator produces for the value.
   public final HealthStatus riskScore(float value, int type) {
      // A new calculator is built on every call, so no result is kept between invocations; the
      // value and type are passed through unchanged.
      RiskScoreCalculator calculator = new RiskScoreCalculator(value, type);
      return calculator.compute();
   }
}
