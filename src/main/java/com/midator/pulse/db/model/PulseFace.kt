package com.midator.pulse.db.model

import ai.dordevik.anurasdk.core.result.MeasurementResults
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One face (front camera) measurement, a row of the `pulse_face` table: the score, the vital
 * signs, the body measures and the risk values (fractions from 0 to 1). valid marks a complete
 * result, trial one measured on the free trial, and measureType where it came from ('server' for
 * the analysed result). It is handed to the report screen inside an Intent, so it is Parcelable.
 */
@Entity(tableName = "pulse_face")
data class PulseFace(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val score: Float,
    val pulse: Float,
    val breath: Float,
    val sys: Float,
    val dia: Float,
    val hrv: Float,
    @ColumnInfo(name = "cardiac_workload") val cardiacWorkload: Float,
    @ColumnInfo(name = "mental_stress_index") val mentalStressIndex: Float,
    val bmi: Float,
    @ColumnInfo(name = "waist_to_height_ratio") val waistToHeightRatio: Float,
    @ColumnInfo(name = "body_shape_index") val bodyShapeIndex: Float,
    @ColumnInfo(name = "cardiovascular_disease_risk") val cardiovascularDiseaseRisk: Float,
    @ColumnInfo(name = "heart_attack_risk") val heartAttackRisk: Float,
    @ColumnInfo(name = "stroke_risk") val strokeRisk: Float,
    @ColumnInfo(name = "hypertension_risk") val hypertensionRisk: Float,
    @ColumnInfo(name = "type_2_diabetes_risk") val type2DiabetesRisk: Float,
    @ColumnInfo(name = "hypercholesterolemia_risk") val hypercholesterolemiaRisk: Float,
    @ColumnInfo(name = "hypertriglyceridemia_risk") val hypertriglyceridemiaRisk: Float,
    @ColumnInfo(name = "hemoglobin_a1c_risk") val hemoglobinA1cRisk: Float,
    @ColumnInfo(name = "fasting_blood_glucose_risk") val fastingBloodGlucoseRisk: Float,
    @ColumnInfo(name = "fatty_liver_disease_risk") val fattyLiverDiseaseRisk: Float,
    @ColumnInfo(name = "overall_metabolic_health_risk") val overallMetabolicHealthRisk: Float,
    @ColumnInfo(name = "create_time") val createTime: Long,
    val valid: Boolean = true,
    val trial: Boolean = false,
    @ColumnInfo(name = "measure_type") val measureType: String = "server",
) : Parcelable {

    override fun describeContents(): Int = 0

    // Written in constructor order; CREATOR reads them back in the same order
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        for (value in floatArrayOf(
            score, pulse, breath, sys, dia, hrv, cardiacWorkload, mentalStressIndex, bmi,
            waistToHeightRatio, bodyShapeIndex, cardiovascularDiseaseRisk, heartAttackRisk,
            strokeRisk, hypertensionRisk, type2DiabetesRisk, hypercholesterolemiaRisk,
            hypertriglyceridemiaRisk, hemoglobinA1cRisk, fastingBloodGlucoseRisk,
            fattyLiverDiseaseRisk, overallMetabolicHealthRisk,
        )) {
            dest.writeFloat(value)
        }
        dest.writeLong(createTime)
        dest.writeInt(if (valid) 1 else 0)
        dest.writeInt(if (trial) 1 else 0)
        dest.writeString(measureType)
    }

    companion object {
        /**
         * A face measurement from the rPPG SDK's final results. The SDK gives heart rate,
         * breathing rate and HRV (SDNN); the table's columns can't hold "not measured", so what
         * it doesn't measure (score, blood pressure, body measures, risks) and a value it couldn't
         * compute (NaN) are stored as 0. A result without a heart rate is not valid.
         */
        fun fromMeasurementResults(results: MeasurementResults, trial: Boolean): PulseFace {
            val none = 0f
            fun measured(value: Float) = if (value.isNaN()) none else value
            return PulseFace(
                0L, none, measured(results.heartRate), measured(results.breathingRate), none, none,
                measured(results.hrvSdnn), none, none, none, none, none, none, none, none, none, none,
                none, none, none, none, none, none, System.currentTimeMillis(),
                !results.heartRate.isNaN(), trial, "server",
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PulseFace> {
            override fun createFromParcel(source: Parcel): PulseFace {
                val id = source.readLong()
                val v = FloatArray(22) { source.readFloat() }
                return PulseFace(
                    id, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11],
                    v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21],
                    source.readLong(), source.readInt() != 0, source.readInt() != 0,
                    source.readString() ?: "server",
                )
            }

            override fun newArray(size: Int): Array<PulseFace?> = arrayOfNulls(size)
        }
    }
}
